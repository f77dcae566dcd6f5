/*
 * Shows a confirm/cancel dialog whose texts, flags, tag and callbacks come from a nested builder.
 * Calling create() on the builder attaches it to a fresh dialog, and the dialog reads it at three
 * points: onViewCreated fills the title and buttons, onResume applies the cancel flags, and show
 * uses its tag. If no builder is attached, show does nothing and the views keep their layout
 * defaults. Each button dismisses the dialog first and then runs its optional callback.
 */
package com.norvino.voicegroup.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment

class OkCancelBnDialog : BaseDialogFragment() {

    /**
     * Holds all settings as mutable fields, so they can be set in any order before show.
     */
    class OkCancelBnDialogBuilder {

        var tag = ""
        var title = ""
        var confirmText = ""
        var cancelText = ""
        var cancelable: Boolean = true
        var canceledOnTouchOutside: Boolean = true

        var confirmCallback: (() -> Unit)? = null
        var cancelCallback: (() -> Unit)? = null

        fun create(): OkCancelBnDialog {
            // Only this path sets build, so a dialog made with the bare constructor never shows.
            return OkCancelBnDialog().also { it.build = this }
        }
    }

    private val tag = "OkCancelBnDialog"
    private var build: OkCancelBnDialogBuilder? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the builder's flags are reapplied each time the fragment
        // returns to the foreground.
        build?.run {
            dialog?.setCancelable(cancelable)
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder = build
        if (builder != null) {
            view.findViewById<TextView>(R.id.tvTitle).text = builder.title
            view.findViewById<TextView>(R.id.tvConfirm).text = builder.confirmText
            view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                onConfirmClick(this, builder, it)
            }
            view.findViewById<TextView>(R.id.tvCancel).text = builder.cancelText
            view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                onCancelClick(this, builder, it)
            }
        }
    }

    fun show(activity: FragmentActivity) {
        build?.run {
            // The qualified tag is the class's log tag, because inside run a plain tag is the
            // builder's tag.
            Logger2.info(this@OkCancelBnDialog.tag, "dialog show $tag")
            // The builder's tag names the fragment in the manager.
            showSafely(activity.supportFragmentManager, tag)
        }
    }

    override fun getHeightRatio(): Float {
        return 1F
    }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_dialog_ok_cancle
    }

    override fun getWidthRatio(): Float {
        return 1F
    }

    companion object {
        private fun onConfirmClick(
            dialog: OkCancelBnDialog,
            builder: OkCancelBnDialogBuilder,
            v: View
        ) {
            // The dismiss is requested before the callback runs, so a callback that opens another
            // dialog does so after this one is asked to close.
            dialog.dismiss()
            builder.confirmCallback?.invoke()
        }

        private fun onCancelClick(
            dialog: OkCancelBnDialog,
            builder: OkCancelBnDialogBuilder,
            v: View
        ) {
            dialog.dismiss()
            builder.cancelCallback?.invoke()
        }
    }

}
