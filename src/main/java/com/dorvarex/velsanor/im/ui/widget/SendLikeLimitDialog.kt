/*
 * Shows a fixed-width modal dialog with a close icon and a confirm button, each wired to an
 * optional callback supplied earlier through the chainable setters. Either button runs its
 * callback first and then dismisses the dialog. onDismiss then clears both callbacks, so a reused
 * instance needs them set again before it is shown. Because the dialog cannot be cancelled from
 * outside, the two buttons are the dialog's own ways to close.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.R
import tv.athena.util.ResourceUtil as DimensUtils

class SendLikeLimitDialog : BaseDialog() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is the normal DialogFragment style; the theme supplies the appearance, and
        // onStart later narrows the window to 300dp wide.
        setStyle(
            0,
            R.style.Common_Dialog_Fullscreen
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping both lambdas releases whatever they capture and stops a later show from firing
        // stale callbacks.
        confirmCallback = null
        cancelCallback = null
    }

    override fun onStart() {
        super.onStart()
        //设置dialog宽度为300dp,高度为包裹内容
        dialog?.window?.setLayout(DimensUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
        //点击空白区域,dialog不消失
        dialog?.setCancelable(false)
        // Turning off cancelable on the dialog also makes it ignore the back key, not only touches
        // outside it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getDialogTag(): String {
        return "SendLikeLimitDialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has returned the inflated layout, so the view lookups in
        // initView can find their targets.
        initView()
    }

    fun initView() {
        // If the layout has no view with this id, the safe calls skip it and no listener is
        // attached.
        view?.findViewById<ImageView>(R.id.img_close)?.run {
            setClickListener {
                // The callback runs before dismiss, because onDismiss would otherwise null it
                // first.
                cancelCallback?.invoke()
                dismiss()
            }
        }

        view?.findViewById<TextView>(R.id.tv_confirm)?.run {
            setNoDoubleClickListener {
                Logger2.info("SendLikeLimitDialog", "SendLikeLimit  Dialog confirm click")
                confirmCallback?.invoke()
                dismiss()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_im_send_like_limit, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Both setters return the dialog so calls can be chained before showing it.
     */
    fun setConfirmCallback(callback: () -> Unit): SendLikeLimitDialog {
        this.confirmCallback = callback
        return this
    }

    fun setCancelCallback(cancelCallback: () -> Unit): SendLikeLimitDialog {
        this.cancelCallback = cancelCallback
        return this
    }

    private var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

}
