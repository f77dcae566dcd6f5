/*
 * Runs a bottom-anchored dialog for creating a group from a name and an uploaded logo. Tapping the
 * logo starts a picker, then a crop screen, then an upload through the IFamilyCall service; the
 * uploaded URL is kept in logoUrl. A text watcher caps the name at 8 characters and refreshes the
 * counter. Both inputs feed updateConfirmButton, which enables confirm only when a name and a logo
 * URL both exist. Confirm calls the shared SquareViewModel, then on success posts a
 * CreateGroupEvent and reports an event.
 */
package com.norvino.voicegroup.squaregroup

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.callback.IUploadResult
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.clickWithTrigger
import event.CreateGroupEvent
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil
import tv.athena.core.axis.Axis

class CreateGroupDialog : BaseDialogFragment() {

    companion object

    private lateinit var ivAddLogo: ImageView
    private lateinit var tvNameCount: TextView
    private lateinit var etName: EditText
    private lateinit var tvConfirm: TextView
    /**
     * Scoped to the host activity, so this dialog and the activity share one SquareViewModel
     * instance.
     */
    private val viewModel: SquareViewModel by activityViewModels()

    /**
     * Remote URL of the uploaded logo. It stays empty until an upload succeeds, and while it is
     * empty the confirm button stays disabled.
     */
    private var logoUrl = ""
    public override fun getLayoutResId(): Int {
        return R.layout.groupchat_create_group_info_dialog
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    /**
     * Starts the photo picker with request code 1, and the picked image comes back through
     * onActivityResult.
     */
    internal fun onAddLogoClick(view: View) {
        Axis.getService(IFamilyCall::class.java)?.photoSelectActivityForResult(this, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request codes form a chain. Code 1 carries the picked photo path, which is handed to
        // the crop screen under code 2. Code 2 carries the cropped file path, which is then
        // uploaded.
        when (requestCode) {
            1 -> {
                // A cancelled pick or crop ends the flow and leaves logoUrl unchanged.
                if (resultCode != RESULT_OK) return
                val path = data?.getStringExtra("IMG_PATH") ?: return
                val context = this.context ?: return
                Axis.getService(IFamilyCall::class.java)
                    ?.cutImageActivityForResult(this, path, 2)

            }

            2 -> {
                if (resultCode != RESULT_OK) return
                val path = data?.getStringExtra("path") ?: return
                val context = this.context ?: return
                // On success the URL is shown in ivAddLogo and stored, then the button state is
                // recomputed. On failure logoUrl keeps its previous value.
                Axis.getService(IFamilyCall::class.java)?.uploadImg(context, path, object : IUploadResult {
                    override fun success(url: String) {
                        GlideImageLoader.loadRoundedImage(url, ivAddLogo, 10, 80, 80, false)
                        logoUrl = url
                        updateConfirmButton()
                    }

                    override fun fail(error: String?) {
                        Logger2.error("CreateGroupDialog", "uploadImg $error")
                        // Falls back to fixed text when the service reports a null error.
                        ToastUtil.showToast(error ?: "上传图片失败")
                    }
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume so that back presses and taps outside close the dialog.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        // Both the dialog and its window are forced non-null, so this fragment must be shown as a
        // dialog.
        val dialog = dialog!!
        val window = dialog.window!!
        val attributes = window.attributes
        // Full width and content height, pinned to the bottom with a slide animation and a 30% dim
        // behind it.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
        attributes.windowAnimations = R.style.GroupChatBottomDialogAnimationStyle
        attributes.dimAmount = 0.3f
        window.attributes = attributes
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Insets the content 15dp on each side and 32dp from the bottom, and the transparent
        // background shows through as margins.
        window.decorView.setPadding(
            SizeUtils.dp2px(15f), 0, SizeUtils.dp2px(15f), SizeUtils.dp2px(
                32f
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivAddLogo = view.findViewById(R.id.ivAddLogo)
        ivAddLogo.setOnClickListener {
            onAddLogoClick(it)
        }
        etName = view.findViewById(R.id.etName)
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Builds counter text such as "5/8", and the span colours only its first
                // character. For counts up to 9, that character is the whole count.
                val nameCount = "${s?.length ?: 0}/8"
                val ssb = SpannableStringBuilder(nameCount)
                val color = this@CreateGroupDialog.context!!.resources.getColor(R.color.groupchat_333333)
                ssb.setSpan(ForegroundColorSpan(color), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tvNameCount.text = ssb
                // Caps the name at 8 characters by cutting a 9th character and moving the cursor
                // to the end. Assigning the text runs this watcher again, which then finds 8
                // characters and leaves the text alone.
                if (s != null && s.length > 8) {
                    etName.text = s.subSequence(0, 8) as Editable
                    Selection.setSelection(etName.text, 8)
                }
                // A non-empty name is one of the two conditions for enabling confirm.
                updateConfirmButton()
            }
        })
        tvNameCount = view.findViewById(R.id.tvNameCount)
        tvConfirm = view.findViewById(R.id.tvConfirm)
        tvConfirm.clickWithTrigger {
            // Uses the activity's lifecycleScope, so the coroutine keeps running after
            // dismissAllowingStateLoss removes the dialog.
            requireActivity().lifecycleScope.launch {
                // The second argument is always passed as an empty string.
                val result = viewModel.createGroup(etName.text.toString(), "", logoUrl)
                if (result is VResult.Success) {
                    ToastUtil.showToast("创建群成功")
                    dismissAllowingStateLoss()
                    // A missing value gives an empty group id, which is still posted and reported.
                    val groupId = result.value?.groupId ?: ""
                    Sly.post(CreateGroupEvent(groupId))
                    val call = Axis.getService(IFamilyCall::class.java)
                    if (call != null) {
                        // Reports the group id with "1" when the service's isMale is true,
                        // otherwise "2".
                        call.reportEvent("515003-0039", listOf(groupId, if (call.isMale()) "1" else "2"))
                    }
                } else if (result is VResult.Failure) {
                    // Falls back to fixed text when the failure carries no message.
                    if (result.errorMessage.isNotEmpty()) {
                        ToastUtil.showToast(result.errorMessage)
                    } else {
                        ToastUtil.showToast("创建群失败")
                    }
                }
            }
        }
        // Sets the initial state, and because logoUrl is still empty here, the button starts
        // disabled.
        updateConfirmButton()
    }

    /**
     * Swaps the background and clickability together, enabling only when the name and logoUrl are
     * both non-empty. Returns early when the fragment has no context, since the drawables are
     * loaded from its resources.
     */
    private fun updateConfirmButton() {
        val context = this.context ?: return
        if (etName.text.isNotEmpty() && logoUrl.isNotEmpty()) {
            tvConfirm.background = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.groupchat_shape_common_enable_button_bg,
                null
            )
            tvConfirm.isClickable = true
        } else {
            tvConfirm.background = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.groupchat_shape_common_disable_button_bg,
                null
            )
            tvConfirm.isClickable = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Shows the dialog through showSafely under a fixed tag.
     */
    fun show(activity: FragmentActivity) {
        showSafely(activity.supportFragmentManager, "CreateGroupDialog")
    }
}
