/*
 * Shows a notice text, passed in the arguments under KEY_CONTENT, in a transparent full-width
 * panel pinned to the top of the screen that closes only through the ok button. onCreateView sets
 * the animation, onStart sizes and pads the window, onResume blocks back-press and outside-tap
 * cancelling, and onViewCreated binds the text and the button.
 */
package com.norvino.voicegroup.chat.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment
import com.norvino.voicegroup.util.clickWithTrigger
import tv.athena.util.common.SizeUtils

//公告弹窗
class NoticeDialog : BaseDialogFragment() {

    override fun getLayoutResId() = R.layout.groupchat_dialog_family_notice

    var dismissListener: (() -> Unit)? = null

    var contentTv : TextView? = null
    var okTv : TextView? = null
    private var content: String = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.GroupChatTaskDialogAnimationStyle
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()

        // The padding is set on the decor view, so the panel sits 65dp below the top edge with
        // 15dp side margins. The !! assumes a dialog window exists by onStart.
        dialog!!.window!!.let {
            val params = it.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.TOP
            it.attributes = params
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.decorView.setPadding(
                SizeUtils.dpToPx(15f),
                SizeUtils.dpToPx(65f),
                SizeUtils.dpToPx(15f),
                0
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.also {
            // A missing bundle or key leaves the text empty.
            content = it.getString(KEY_CONTENT) ?: ""
        }

        okTv = view.findViewById(R.id.okTv)
        okTv?.let {
            // The listener runs before the dismiss, so it fires while the dialog is still
            // attached.
            it.clickWithTrigger {
                this.dismissListener?.invoke()
                // Allowing state loss lets the tap close the dialog even after the host's state
                // has been saved.
                dismissAllowingStateLoss()
            }
        }

        contentTv = view.findViewById(R.id.contentTv)
        contentTv?.let {
            it.text = content
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        const val KEY_CONTENT = "key_content"

    }
}
