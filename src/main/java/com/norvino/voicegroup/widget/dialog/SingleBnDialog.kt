/*
 * Shows a dialog with one button, configured through a nested builder that create() attaches to a
 * new instance. The builder supplies the title, button text, cancel flags, fragment tag and
 * callback. The button passes the dialog itself to the callback and does not dismiss it, so the
 * callback decides whether to close the dialog. A tap on the flMain frame closes the dialog only
 * when cancelable is set. show can attach the dialog through an activity's fragment manager or a
 * fragment's child manager.
 */
package com.norvino.voicegroup.widget.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseDialogFragment

class SingleBnDialog : BaseDialogFragment() {

    class SingleBnDialogBuilder {

        var tag = ""
        var title = ""
        var confirmText = ""
        var cancelable: Boolean = true
        var canceledOnTouchOutside: Boolean = true

        var callback: ((dialog: BaseDialogFragment) -> Unit)? = null

        fun create(): SingleBnDialog {
            return SingleBnDialog().also { it.build = this }
        }
    }

    private val tag = "SingleBnDialog"
    private var build: SingleBnDialogBuilder? = null

    override fun onResume() {
        super.onResume()
        build?.run {
            dialog?.setCancelable(cancelable)
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a builder, the layout keeps its default texts and no click handlers are set.
        val builder = build ?: return
        view.findViewById<TextView>(R.id.tvTitle).text = builder.title
        view.findViewById<TextView>(R.id.btnCommit).text = builder.confirmText
        view.findViewById<TextView>(R.id.btnCommit).setOnClickListener {
            onCommitClick(builder, this, it)
        }
        // The flMain frame takes taps around the dialog's content, so these act as outside taps.
        view.findViewById<FrameLayout>(R.id.flMain).setOnClickListener {
            onBackgroundClick(builder, this, it)
        }
    }

    fun show(activity: FragmentActivity) {
        build?.run {
            Logger2.info(this@SingleBnDialog.tag, "dialog show $tag")
            showSafely(activity.supportFragmentManager, tag)
        }
    }

    /**
     * Using childFragmentManager ties the dialog to the given fragment rather than to its
     * activity.
     */
    fun show(fragment: Fragment) {
        build?.run {
            Logger2.info(this@SingleBnDialog.tag, "dialog show $tag")
            showSafely(fragment.childFragmentManager, tag)
        }
    }

    override fun getHeightRatio(): Float {
        return 1F
    }

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_dialog_single_bn
    }

    override fun getWidthRatio(): Float {
        return 1F
    }

    companion object {
        private fun onCommitClick(
            builder: SingleBnDialogBuilder,
            dialog: SingleBnDialog,
            v: View
        ) {
            // The dialog stays open unless the callback dismisses it; with no callback, the button
            // does nothing.
            builder.callback?.invoke(dialog)
        }

        private fun onBackgroundClick(
            builder: SingleBnDialogBuilder,
            dialog: SingleBnDialog,
            v: View
        ) {
            // This checks cancelable, not canceledOnTouchOutside, so a background tap closes the
            // dialog whenever cancelable is true.
            if (builder.cancelable) {
                dialog.dismiss()
            }
        }
    }
}
