/*
 * Shows a dimmed, fixed-width popup through the companion show function. Tapping either the
 * content area or the confirm view closes it. The layout and dim amount are packed into a
 * DialogParam bundle by show, and the width and height come from the overridden properties.
 */
package com.dorvarex.velsanor.personal.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.DialogHelper
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import net.rentalor.basedialogfragment.BaseDialogFragment
import net.rentalor.basedialogfragment.DialogParam

class PayChatShowIndexDialog : BaseDialogFragment<DialogParam>() {

    companion object {
        val TAG = "PayChatShowIndexDialog"

        /**
         * A null context shows nothing. Otherwise the dialog is created by class with TAG, a dim
         * of 0.6 and the layout passed as a bundle.
         */
        fun show(context: Context?) {
            context?.let {
                DialogHelper.showDialog(
                    context,
                    PayChatShowIndexDialog::class.java,
                    TAG,
                    DialogParam().apply {
                        dimAmount = 0.6f
                        layoutResource = R.layout.layout_show_index_dalog
                    }.toBundle()
                )
            }
        }
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        // Both clickable views lead to the same dismissal.
        view.findViewById<View>(R.id.show_index_dialog_content).setNoDoubleClickListener {
            safeDismiss()
        }
        view.findViewById<View>(R.id.show_index_dialog_confirm).setNoDoubleClickListener {
            safeDismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 300 dp is converted to pixels for the current screen density. The height wraps the content.
     */
    override val dialogWidth: Int get() {
        return DisplayUtil.dipToPx(300);
    }

    override val dialogHeight: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

}
