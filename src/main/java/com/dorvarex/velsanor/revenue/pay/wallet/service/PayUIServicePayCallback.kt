/*
 * Wraps a pay callback so that every result the pay library reports is re-posted through the
 * service's handler before it reaches the wrapped callback. Each override builds a closure in the
 * companion object and posts it, and the closure captures the arguments from the time of the call.
 * A failure is logged first. Its closure also tells the service about the failure for this pay
 * type and sends a tracking event.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.core.axis.Axis

/**
 * 支付回调通过 handler 转发给 callback，失败时额外上报
 * */
class PayUIServicePayCallback : IPayCallback<String?> {
    private val service: PayUIService
    private val payType: PayType
    /**
     * Null is allowed. Every forwarded call then does nothing, but the failure hook and the
     * tracking event still run.
     */
    private val callback: IPayCallback<String?>?

    constructor(service: PayUIService, callback: IPayCallback<String?>?, payType: PayType) {
        this.service = service
        this.callback = callback
        this.payType = payType
    }

    override fun onFail(i: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
        // Logged on the calling thread, before the closure is posted.
        Logger2.info(PayUIService.Companion.getTagOf(service), "pay onFail code" + i + " failReason" + failReason + " payCallBackBean" + payCallBackBean)
        PayUIService.Companion.getHandlerOf(service).post(reportPayFail(callback, i, failReason, payCallBackBean, service, payType))
    }

    override fun onPayStart() {
        PayUIService.Companion.getHandlerOf(service).post(reportPayStart(callback))
    }

    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
        PayUIService.Companion.getHandlerOf(service).post(reportPayStatus(callback, status, payCallBackBean))
    }

    override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
        PayUIService.Companion.getHandlerOf(service).post(reportPaySuccess(callback, result, payCallBackBean))
    }

    companion object {
        private fun reportPaySuccess(callback: IPayCallback<String?>?, str: String?, payCallBackBean: PayCallBackBean?): () -> Unit {
            return {
                callback?.onSuccess(str, payCallBackBean)
            }
        }

        private fun reportPayStatus(callback: IPayCallback<String?>?, purchaseStatus: PurchaseStatus, payCallBackBean: PayCallBackBean?): () -> Unit {
            return {
                callback?.onPayStatus(purchaseStatus, payCallBackBean)
            }
        }

        private fun reportPayStart(callback: IPayCallback<String?>?): () -> Unit {
            return {
                callback?.onPayStart()
            }
        }

        /**
         * The closure runs in this order: the wrapped callback first, then the service's failure
         * hook, then the event.
         */
        private fun reportPayFail(callback: IPayCallback<String?>?, i: Int, str: String?, payCallBackBean: PayCallBackBean?, service: PayUIService, payType: PayType): () -> Unit {
            return {
                callback?.onFail(i, str, payCallBackBean)
                PayUIService.Companion.onPayFailOf(service, payType, i, str)
                // No separator follows the reason, and null parts print as text. For example,
                // reason "x" with a null bean gives "xpayCallBackBean chOrderid: null orderId:
                // null productId: null".
                val message: String = str + "payCallBackBean " +
                        "chOrderid: " + payCallBackBean?.chOrderid +
                        " orderId: " + payCallBackBean?.orderId +
                        " productId: " + payCallBackBean?.productId
                // Sent only when an IWellato service is registered; the code and current user id go
                // as strings.
                Axis.getService<IWellato>(IWellato::class.java)?.sendEvent("21803", "0002", java.lang.String.valueOf(i), message, java.lang.String.valueOf(AccountManager.getCurrentUserId()))
            }
        }
    }
}
