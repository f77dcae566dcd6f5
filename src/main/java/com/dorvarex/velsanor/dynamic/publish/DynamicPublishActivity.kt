/*
 * Lets the user write a post with text and either images or one video, then passes it to
 * DynamicPublishViewModel, which builds the payload for DynamicPublishService. onCreate inflates
 * the layout. initView then wires the back arrow, the publish button, the length filter and the
 * photo-wall callback, and addContentWatcher keeps the length counter in step with typing. The
 * photo wall reports media changes through PhotoWallCallback, and the publish button follows its
 * hasPic state. Leaving with text or media goes through a confirm dialog, and onDestroy clears the
 * callback reference.
 */
package com.dorvarex.velsanor.dynamic.publish

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.repository.DynamicAdminRepository
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import java.util.LinkedList
import java.util.Queue
import kotlinx.android.synthetic.main.dynamic_activity_publish.*
import com.dorvarex.velsanor.framework.widget.setClickListener
import dynamic.ToastHelper

class DynamicPublishActivity : BaseActivity(), EditPhotoWallView.PhotoWallCallback {

    companion object {

        /**
         * Plain launcher that puts no extras on the intent, so the screen always opens empty.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DynamicPublishActivity::class.java))
        }
    }

    private val viewModel: DynamicPublishViewModel by lazy {
        ViewModelProvider(this).get(DynamicPublishViewModel::class.java)
    }

    /**
     * Photo-wall callback that lets the wall close this screen directly.
     */
    override fun finishAct() {
        finish()
    }

    /**
     * Photo-wall callback fired when its media changes, so the publish button follows hasPic().
     */
    override fun upDataPublishStatus() {
        updatePublishButton()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.dynamic_notify_top_back)?.setClickListener {
            // Blank or whitespace-only text and no media means nothing would be lost, so the
            // screen closes at once and reports event 1; otherwise the user must confirm.
            if (findViewById<EditText>(R.id.et_content).text.toString().trim().length <= 0 &&
                findViewById<EditPhotoWallView>(R.id.photo_wall_view).hasPic() == false) {
                finish()
                ToastHelper.reportOptionalEvent(1)
            } else {
                showQuitDialog()
            }
        }

        iv_publish.setNoDoubleClickListener {
            // A null view gives the string "null" here rather than a null value, so content is
            // never null.
            val content = et_content?.text.toString()
            // The limit is read again at tap time. For example, 1000 characters typed as admin,
            // with admin state now false, gives 1000 > 140 and a refusal toast.
            if (isContentWithinLimit(content).not()) {
                ToastUtil.showToastResId(R.string.dynamic_publish_fail_content_too_long)
                return@setNoDoubleClickListener
            }
            val onlyMe = cb_only_self.isChecked
            val photoWallView = findViewById<EditPhotoWallView>(R.id.photo_wall_view)
            // Type 1 takes the image path; any other value is treated as a video, matching the
            // type codes that DynamicPublishViewModel.publish checks.
            if (photoWallView.type == 1) {
                with(photoWallView.getImageBeam()) {
                    // With no images nothing is sent and the screen stays open. On success, the
                    // toast and finish run right after queueing, before any upload result is
                    // known.
                    if (isNotEmpty()) {
                        viewModel.publish(
                                1,
                                content,
                                this,
                                if (onlyMe) 1 else 0
                        )
                        ToastUtil.showToast("发布成功已提交审核")
                        finish()
                    }
                }
            } else {
                // A single video is wrapped in a one-element list; a null videoBean does nothing
                // and leaves the screen open.
                photoWallView.videoBean?.let {
                    viewModel.publish(
                            2,
                            et_content?.text.toString(),
                            arrayListOf(it),
                            if (onlyMe) 1 else 0
                    )
                    ToastUtil.showToast("发布成功已提交审核")
                    finish()
                }
            }
        }
        initTextLimit()
        // The wall calls back here on later media changes; the explicit update sets the initial
        // button state, since no change has fired yet.
        findViewById<EditPhotoWallView>(R.id.photo_wall_view).mCallback = this
        updatePublishButton()
    }

    override fun onBackPressed() {
        // Same emptiness rule as the back arrow, but leaving this way reports no event.
        if (findViewById<EditText>(R.id.et_content).text.toString().trim().length <= 0 &&
            findViewById<EditPhotoWallView>(R.id.photo_wall_view).hasPic() == false) {
            super.onBackPressed()
        } else {
            showQuitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_activity_publish)
        initView()
        addContentWatcher()
    }

    override fun onDestroy() {
        // Dropping the callback stops the wall from calling into a destroyed activity.
        findViewById<EditPhotoWallView>(R.id.photo_wall_view).mCallback = null
        contentQueue.clear()
        super.onDestroy()
    }

    private fun showQuitDialog() {
        // Strings come from app-wide resources, while the dialog is shown against this activity.
        AppContext.AppResources.run {
            CommonDialog.Builder()
                    .content(getString(R.string.dynamic_publish_quit_content))
                    .confirmText(getString(R.string.ok))
                    .cancelText(getString(R.string.cancel))
                    .contentGravity(Gravity.CENTER)
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener{
                        override fun onConfirm() {
                            // Confirming discards the draft and reports the same event as a direct
                            // back-arrow exit.
                            finish()
                            ToastHelper.reportOptionalEvent(1)
                        }
                    })
                    .build()
                    .show(this@DynamicPublishActivity)
        }
    }

    private fun initTextLimit() {
        val limit = getContentLimit()
        // Assigning a new array replaces any filters set in the layout. The counter starts at
        // 0/limit, for example "0/140".
        et_content?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(limit))
        tv_length?.text = String.format("%d/%d", 0, limit)
    }

    private val contentQueue: Queue<String> = LinkedList<String>()
    private fun addContentWatcher() {
        et_content?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The limit is read on every edit, so a change in admin state shows up. At exactly
                // the limit (for example 140/140) the counter switches to #FF6959; otherwise it
                // uses #999999.
                with(getContentLimit()) {
                    tv_length?.text = String.format("%d/%d", s?.length, this)
                    tv_length?.setTextColor(
                            Color.parseColor(if (s?.length == this) "#FF6959" else "#999999")
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun updatePublishButton() {
        // Only media enables publishing; text alone never does.
        iv_publish.isEnabled = findViewById<EditPhotoWallView>(R.id.photo_wall_view).hasPic()
    }

    // Admins may post longer content.
    private fun getContentLimit() = if (DynamicAdminRepository.adminState.get()) {
        1000
    } else {
        140
    }

    /**
     * Counts UTF-16 chars, the same unit InputFilter.LengthFilter counts, so the filter and this
     * check agree.
     */
    private fun isContentWithinLimit(content: String): Boolean {
        return content.length <= getContentLimit()
    }
}
