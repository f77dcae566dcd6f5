/*
 * Shows a pop-up that invites the user to join a group, with a close button and a button that
 * opens the group chat. Callers build it with newInstance, which packs the group id and the
 * optional texts into the fragment arguments. onViewCreated reads those arguments back, fills in
 * fixed fallback texts where a value is missing, and wires both clicks. Either click dismisses the
 * dialog and then notifies the optional dismiss listener; only the convene button also launches
 * the chat.
 */
package com.norvino.voicegroup.detail.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.chat.GroupChatActivity
import tv.athena.util.toast.ToastUtil

class ConvenePopUpDialog : BaseDialogFragment() {
    private var groupId: String? = null
    private var buttonText: String? = null
    private var content: String? = null

    private var dismissListener: OnDismissListener? = null

    private var btnConvene: TextView? = null
    private var tvContent: TextView? = null
    private var ivClose: ImageView? = null

    companion object {

        /**
         * Use this to create the dialog, because onViewCreated reads its data only from the
         * arguments Bundle. A null buttonText or content is stored as null and is later replaced
         * by the default text.
         */
        fun newInstance(groupId: String, buttonText: String?, content: String?): ConvenePopUpDialog {
            val args = Bundle()
            args.putString("groupId", groupId)
            args.putString("buttonText", buttonText)
            args.putString("content", content)
            return ConvenePopUpDialog().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each key overwrites its field only when present, so a missing key keeps the field's
        // current value, which is null on a new instance.
        arguments?.let {
            it.getString("groupId")?.let {
                groupId = it
            }
            it.getString("buttonText")?.let {
                buttonText = it
            }
            it.getString("content")?.let {
                content = it
            }
        }
        btnConvene = view.findViewById(R.id.btnConvene)
        tvContent = view.findViewById(R.id.tvContent)
        ivClose = view.findViewById(R.id.btnClose)

        tvContent?.text = content ?: "你的家族正在召集你进群集中，  前往\n家族参与家族活动吧！"
        btnConvene?.text = buttonText ?: "响应召集"

        ivClose?.setOnClickListener {
            onCloseClick(it)
        }
        btnConvene?.setOnClickListener {
            onJumpClick(it)
        }
    }

    /**
     * Dismisses and notifies first, then starts the chat. A null groupId skips the launch
     * silently. Any throwable, including requireContext failing when the fragment is no longer
     * attached, is logged and shown as a toast instead of propagating.
     */
    private fun onJumpClick(view: View) {
        dismissAllowingStateLoss()
        dismissListener?.onDismiss()
        try {
            groupId?.let {
                GroupChatActivity.start(requireContext(), it)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            Logger2.info("ConvenePopUpDialog", "转跳失败 = ${throwable.message}")
            ToastUtil.showToast("转跳失败")
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
        dismissListener?.onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun show(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // Uses a fixed tag, so every instance shown this way shares the same fragment tag.
        showSafely(fragmentManager, "ConvenePopUpDialog")
    }

    /**
     * The listener is kept only in this field, not in the arguments, so the system does not
     * restore it when it recreates the fragment.
     */
    fun setDismissListener(dismissListener: OnDismissListener?) {
        this.dismissListener = dismissListener
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_dialog_convene_pop_up
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
