/*
 * Shows a 280dp-wide confirmation dialog and publishes the user's choice as a ConfirmResultMessage
 * over Sly. Confirm posts true, cancel posts false, and any other dismissal posts false. The
 * companion show builds the DialogParam with the layout and a 0.6 dim, then hands it to
 * DialogHelper under the tag "CloseShowIndexTipsDialog". The buttons set sendCallback before
 * safeDismiss, so the dismiss action skips a second message.
 */
package com.dorvarex.velsanor.personal.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.DialogHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam
import personal.model.ConfirmResultMessage
import tv.athena.core.sly.Sly

class CloseShowIndexTipsDialog : BaseDialogFragment<DialogParam>() {

    /**
     * Stops a second ConfirmResultMessage from being posted when a button press is followed by
     * dismissal.
     */
    private var sendCallback = false

    override val dialogWidth get() = ScreenUtils2.dipToPx(280)

    override val dialogHeight get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        view.findViewById<View>(R.id.show_index_close_tips_dialog_cancel)?.setNoDoubleClickListener {
            sendCallback = true
            Sly.post(ConfirmResultMessage(false))
            safeDismiss()
        }
        view.findViewById<View>(R.id.show_index_close_tips_dialog_confirm)?.setNoDoubleClickListener {
            sendCallback = true
            Sly.post(ConfirmResultMessage(true))
            safeDismiss()
        }
    }

    override var onDismissAction: ((dialog: DialogInterface) -> Unit)? = {
            if(! sendCallback) {
                Sly.post(ConfirmResultMessage(false))
            }
        }

    companion object {

        fun show(context: Context?)  {
            // A null context shows nothing and posts no message.
            context?.let {
                val param = DialogParam().apply {
                    layoutResource = R.layout.layout_close_show_index_tips
                    dimAmount = 0.6f
                }
                // The layout and dim settings reach the dialog as a Bundle.
                DialogHelper.showDialog(it,CloseShowIndexTipsDialog::class.java,"CloseShowIndexTipsDialog", param.toBundle())
            }
        }

    }


}
