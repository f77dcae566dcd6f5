/*
 * Shows a full-width, cancelable prompt with a give-up button and a continue-filling button, and
 * reports analytics through the IWellato service. initView sends one event when the view is built
 * and one more on each button tap, with key1 set to "0" for give up and "1" for continue. Only
 * give up calls onConfirmListener, before dismissing, so only that choice reaches the caller;
 * continue just closes the dialog.
 */
package com.dorvarex.velsanor.edit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis

class ProfileProfitTipsDialog: BaseDialog(){
    companion object {
        const val TAG9 = "ProfileProfitTipsDialog"
    }

    private var rootView: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.home_profile_profit_dialog_layout, container, false)
        initView()
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        onConfirmListener = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        // Axis.getService may return null; the safe call then skips the event.
        Axis.getService(IWellato::class.java)?.sendEvent("20112", "0016")

        rootView?.findViewById<View?>(R.id.give_up)?.setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("20112", "0015", Property().apply {
                putString("key1", "0")
            })
            // The listener runs before dismiss, while the dialog is still showing; onDestroy sets
            // it to null afterwards.
            onConfirmListener?.onConfirm()
            dismiss()
        }

        rootView?.findViewById<View?>(R.id.continue_fill)?.setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("20112", "0015", Property().apply {
                putString("key1", "1")
            })
            dismiss()
        }
    }

    override fun getDialogTag(): String = TAG9
}
