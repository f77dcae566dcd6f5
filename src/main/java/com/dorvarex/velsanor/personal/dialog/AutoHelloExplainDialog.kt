/*
 * An explanatory dialog 300dp wide that wraps its content height, whose only action is a confirm
 * button that closes it through safeDismiss.
 */
package com.dorvarex.velsanor.personal.dialog

import android.view.View
import android.view.WindowManager
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam

class AutoHelloExplainDialog : BaseDialogFragment<DialogParam>() {

    companion object {
        const val TAG = "AutoHelloExplainDialog"
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        val button = view.findViewById<View>(R.id.auto_hello_dialog_confirm)
        button.setNoDoubleClickListener{
            onConfirm()
        }
    }

    private fun onConfirm() {
        safeDismiss()
    }

    override val dialogWidth: Int get() {
        // Converted from dp to pixels so that the width stays the same on screens of different
        // density.
        return ScreenUtils2.dipToPx(300)
    }

    override val dialogHeight: Int get() {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }
}
