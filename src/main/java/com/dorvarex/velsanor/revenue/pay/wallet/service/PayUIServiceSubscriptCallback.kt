/*
 * Wraps a pay-and-subscribe callback and posts start, success and failure through the service's
 * handler to the wrapped callback, which must not be null. Status updates are only logged and
 * never forwarded. After success or failure, the posted closure closes the loading dialog, but
 * only when the activity passed in is non-null and still alive. Failures also reach the service's
 * failure hook and a tracking event, in the same order and with the same event codes as
 * PayUIServicePayCallback, with "payAndSubscript" in the message.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.core.axis.Axis

/**
 * 支付并订阅的回调通过 handler 转发给 callback，
 * 成功或失败后关闭 loading 弹窗
 * */
class PayUIServiceSubscriptCallback : IPayCallback<String?> {
    private val service: PayUIService
    /**
     * Only checked for being alive; the dialog itself is dismissed through the current top
     * activity.
     */
    private val activity: Activity?
    private val callback: IPayCallback<String?>
    private val payType: PayType

    constructor(service: PayUIService, callback: IPayCallback<String?>, activity: Activity?, payType: PayType) {
        this.service = service
        this.activity = activity
        this.callback = callback
        this.payType = payType
    }

    override fun onFail(i: Int, s: String?, payCallBackBean: PayCallBackBean?) {
        Logger2.info(PayUIService.Companion.getTagOf(service), "payAndSubscript onFail " + i + " " + s)
        PayUIService.Companion.getHandlerOf(service).post(reportPayFail(callback, i, s, payCallBackBean, service, payType, activity))
    }

    override fun onPayStart() {
        Logger2.info(PayUIService.Companion.getTagOf(service), "payAndSubscript onPayStart")
        PayUIService.Companion.getHandlerOf(service).post(reportPayStart(callback))
    }

    override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
        Logger2.info(PayUIService.Companion.getTagOf(service), "payAndSubscript onSuccess result")
        PayUIService.Companion.getHandlerOf(service).post(reportPaySuccess(callback, result, payCallBackBean, activity))
    }

    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
        // Status is not posted, so the wrapped callback never gets onPayStatus from this wrapper.
        Logger2.info(PayUIService.Companion.getTagOf(service), "payAndSubscript onPayStatus $status")
    }

    companion object {
        private fun reportPaySuccess(callback: IPayCallback<String?>, str: String?, payCallBackBean: PayCallBackBean?, activity: Activity?): () -> Unit {
            return {
                callback.onSuccess(str, payCallBackBean)
                // Runs only after the wrapped callback has returned.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogV2Helper.dismissLoadingDialog2(BasicConfig.getTopActivity())
                }
            }
        }

        private fun reportPayStart(callback: IPayCallback<String?>): () -> Unit {
            return {
                callback.onPayStart()
            }
        }

        private fun reportPayFail(callback: IPayCallback<String?>, i: Int, s: String?, payCallBackBean: PayCallBackBean?, service: PayUIService, payType: PayType, activity: Activity?): () -> Unit {
            return {
                callback.onFail(i, s, payCallBackBean)
                PayUIService.Companion.onPayFailOf(service, payType, i, s)
                // For example, reason "x" with a null bean gives "xpayAndSubscript payCallBackBean
                // chOrderid: null orderId: null productId: null"; a null reason prints as "null".
                val message:String = "$s" + "payAndSubscript payCallBackBean " +
                        "chOrderid: ${payCallBackBean?.chOrderid}" +
                        " orderId: ${payCallBackBean?.orderId}" +
                        " productId: ${payCallBackBean?.productId}"
                (Axis.getService<IWellato>(IWellato::class.java))?.sendEvent(
                    "21803",
                    "0002",
                    i.toString(),
                    message,
                    AccountManager.getCurrentUserId().toString()
                )
                // The dialog is closed last, after the callback, the failure hook and the event.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    LoadingDialogV2Helper.dismissLoadingDialog2(BasicConfig.getTopActivity())
                }
            }
        }
    }
}
