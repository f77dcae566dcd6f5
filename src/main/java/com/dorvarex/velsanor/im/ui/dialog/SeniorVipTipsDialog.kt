/*
 * Asks the user to take a senior membership in a cancelable full-width dialog. onViewCreated logs,
 * sends a shown event through IWellato and wires two buttons that ignore double taps. Refuse sends
 * an event and dismisses. Accept requires a network connection, sends an event, dismisses, and
 * then calls IPayDiffService.subscribeMember with chargeFrom as the source. The final payment
 * outcome reaches resultCallback as true or false.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

@SuppressLint("ValidFragment")
class SeniorVipTipsDialog : BaseDialog() {

    private val tag = "SeniorVipTipsDialog"

    /**
     * Receives true from onSuccess and false from onFail; either call arrives after this dialog
     * has already been dismissed.
     */
    private var resultCallback: ((result: Boolean) -> Unit)? = null

    /**
     * Other code can read this value but only this class can change it, and it starts as "0".
     */
    var chargeFrom: String = "0"
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(tag, "showSeniorVipTipsDialog")

        dialog?.setCanceledOnTouchOutside(true)
        requireView().findViewById<TextView>(R.id.tv_refuse).setNoDoubleClickListener {
            Axis.getService(IWellato::class.java)?.sendEvent("51002", "0003", "1")
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_accept).setNoDoubleClickListener {
            // When offline, a toast is shown and the dialog stays open; no event is sent and no
            // payment starts.
            if (!NetworkUtils.isNetworkConnected(requireContext())) {
                ToastUtil.showToastResId(R.string.network_error)
                return@setNoDoubleClickListener
            }

            Axis.getService(IWellato::class.java)?.sendEvent("51002", "0003", "0")
            dismiss()
            Axis.getService(IPayDiffService::class.java)?.subscribeMember(
                requireActivity(),
                ChargeSource.ROOM_CHARGE,
                chargeFrom,
                object : IPayCallback<String> {
                    override fun onSuccess(res: String?, payExtraInfo: PayCallBackBean?) {
                        Logger2.error("SessionListFragment", "success: $res")
                        // Uses the application context because the dialog is already gone when the
                        // payment result arrives.
                        ToastUtil.showToast(AppContextUtil.getContext().getString(R.string.revenue_buyvip_success))
                        resultCallback?.invoke(true)
                    }

                    override fun onFail(code: Int, reason: String?, payExtraInfo: PayCallBackBean?) {
                        Logger2.error("SessionListFragment", "fail: code=$code, reason=$reason")
                        resultCallback?.invoke(false)
                    }

                    // Start and intermediate status updates are ignored, so only the final success
                    // or failure is reported.
                    override fun onPayStart() {
                    }

                    override fun onPayStatus(
                        status: PurchaseStatus,
                        payExtraInfo: PayCallBackBean?
                    ) {
                    }
                },
                1
            )
        }

        // This event is sent each time the view is created, after both listeners are in place.
        Axis.getService(IWellato::class.java)?.sendEvent("51001", "0003")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_open_senior_vip_layout, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Unlike the callback dialog, this one closes on a back press or an outside tap, and in
        // that case no event is sent.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getDialogTag() = tag

}
