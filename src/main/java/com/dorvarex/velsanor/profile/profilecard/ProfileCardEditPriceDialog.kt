/*
 * Shows a 300dp-wide dialog with a price and cancel/submit actions. The price goes in through
 * setPrice, which stores it in the fragment arguments, and onViewCreated reads it back when the
 * view is built. Cancel closes the dialog, while submit only forwards to onConfirmListener.
 */
package com.dorvarex.velsanor.profile.profilecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R

/**
 * @desc 编辑资料收费标准
 */
class ProfileCardEditPriceDialog: BaseDialog() {

    companion object {
        const val TAG = "ProfileCardEditPriceDialog"
        const val PRICE_KEY = "price"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the no-title style with the fullscreen theme; the actual size is fixed later in
        // onStart.
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart because it only exists once the dialog has been created;
        // it is 300dp wide and as tall as its content.
        dialog?.window?.setLayout(ScreenUtils2.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cancelTV = view.findViewById<TextView>(R.id.profile_card_edit_cancel)
        cancelTV.setNoDoubleClickListener {
            dismissAllowingStateLoss()
        }

        val submitTV = view.findViewById<TextView>(R.id.profile_card_edit_submit)
        submitTV.setNoDoubleClickListener {
            // Submit does not dismiss the dialog itself, and does nothing if no listener is set.
            onConfirmListener?.onConfirm()
        }

        val priceTV = view.findViewById<TextView>(R.id.profile_card_edit_price_tv)

        // Shows "0" when arguments exist without the key, and null text when setPrice was never
        // called.
        priceTV?.text = arguments?.getInt(PRICE_KEY, 0)?.toString()
    }

    /**
     * Replaces the whole arguments bundle, so call it before the dialog is shown;
     * Fragment.setArguments throws once the fragment's state is saved.
     */
    fun setPrice(price: Int){
        val bundle = Bundle()
        bundle.putInt(PRICE_KEY, price)
        arguments = bundle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_profile_card_edit_dialog, container, false)
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
