/*
 * Asks the user to accept or refuse a free ticket in a fixed-width dialog and passes the choice to
 * callbacks set by the caller. When the view is created it reports one event through IWellato.
 * Each button reports another event, told apart by its last argument, then runs its callback and
 * dismisses. Callbacks are cleared in onDestroy, so the dialog stops holding the caller's lambdas.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import tv.athena.core.axis.Axis

class WalletFreeTicketTipDialog : BaseDialog(){

    companion object {
        const val TAG = "WalletFreeTicketTipDialog"
    }

    /**
     * Both callbacks are optional. When one is null, its button only reports the event and
     * dismisses.
     */
    private var refuseCallback: (() -> Unit)? = null

    private var ensureCallback: (() -> Unit)? = null

    override fun getDialogTag() = TAG

    override fun onDestroy() {
        super.onDestroy()
        ensureCallback = null
        refuseCallback = null
    }

    override fun onStart() {
        super.onStart()
        // Width is fixed at 300 dip and height follows the content. The transparent window
        // background leaves only the inflated layout's own background visible.
        dialog?.window?.setLayout(ScreenUtils.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButtons()
        Axis.getService(IWellato::class.java)?.sendEvent("52003", "0003")
    }

    private fun initButtons() {
        // view!! holds here because this runs from onViewCreated. Calling initButtons at another
        // time could throw.
        view!!.findViewById<TextView>(R.id.wallet_free_ticket_tip_refuse_btn).setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("52004", "0004", "1")
            refuseCallback?.invoke()
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.wallet_free_ticket_tip_ensure_btn).setClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("52004", "0004", "0")
            ensureCallback?.invoke()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_wallet_free_ticket_tip_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The click listeners read the fields when a button is pressed, so the setters work at any
     * time before a click.
     */
    fun setRefuseCallback(refuseCallback: (() -> Unit)?) {
        this.refuseCallback = refuseCallback
    }

    fun getRefuseCallback(): (() -> Unit)? = refuseCallback

    fun setEnsureCallback(ensureCallback: (() -> Unit)?) {
        this.ensureCallback = ensureCallback
    }

    fun getEnsureCallback(): (() -> Unit)? = ensureCallback
}
