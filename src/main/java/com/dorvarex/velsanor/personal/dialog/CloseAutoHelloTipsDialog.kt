/*
 * Shows a 280dp-wide, content-height confirmation dialog and reports the user's choice as one
 * boolean to the DialogCustomCallback whose tag is "CloseAutoHelloTipsDialog". Confirm sends true,
 * cancel sends false, and closing the dialog any other way also sends false. Each button sets
 * sendCallback before calling safeDismiss, so the dismiss action sees the flag and does not report
 * a second time.
 */
package com.dorvarex.velsanor.personal.dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam
import net.rentalor.basedialogfragment.callback.DialogCustomCallback

class CloseAutoHelloTipsDialog : BaseDialogFragment<DialogParam>() {

    /**
     * Set once a button has reported a result; onDismissAction reads it so that a button press is
     * not followed by an extra false.
     */
    private var sendCallback = false

    override val dialogWidth get() = ScreenUtils2.dipToPx(280)

    override val dialogHeight get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        view.findViewById<View>(R.id.auto_hello_close_tips_dialog_cancel)?.setNoDoubleClickListener {
            sendCallback = true
            // The lambda filters the registered callbacks, so only those tagged
            // "CloseAutoHelloTipsDialog" receive the false result.
            callCallback<Any, DialogCustomCallback>(DialogCustomCallback::class.java, arrayOf(false)) {
                it.tag == "CloseAutoHelloTipsDialog"
            }
            safeDismiss()
        }
        view.findViewById<View>(R.id.auto_hello_close_tips_dialog_confirm)?.setNoDoubleClickListener {
            sendCallback = true
            callCallback<Any, DialogCustomCallback>(DialogCustomCallback::class.java, arrayOf(true)) {
                it.tag == "CloseAutoHelloTipsDialog"
            }
            safeDismiss()
        }
    }

    override var onDismissAction: ((dialog: DialogInterface) -> Unit)? = {
            if(! sendCallback) {
                callCallback<Any, DialogCustomCallback>(DialogCustomCallback::class.java, arrayOf(false)) {
                    it.tag == "CloseAutoHelloTipsDialog"
                }
            }
        }
}
