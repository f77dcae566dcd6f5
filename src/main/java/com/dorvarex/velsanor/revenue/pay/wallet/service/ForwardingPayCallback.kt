/*
 * Wraps an optional pay callback and forwards every event to it unchanged; on failure it also adds
 * a charge BizCode built from the error code and reason to the feedback log pack.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import app.biz.BizCode
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.core.axis.Axis

class ForwardingPayCallback(private val callback: IPayCallback<String>?):
    IPayCallback<String> {

    override fun onFail(errCode: Int, failReason: String?, cb: PayCallBackBean?) {
        callback?.onFail(errCode, failReason, cb)
        // The wrapped callback is told first, then the feedback entry is added; a null reason is
        // stored as an empty string, and the entry is skipped when no IFeedbackLogService is
        // registered.
        Axis.getService(IFeedbackLogService::class.java)
            ?.addExtendFeedbackPack(BizCode(BizCode.charge, errCode, failReason ?: ""))
    }

    override fun onPayStart() {
        callback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
        callback?.onPayStatus(status, cb)
    }

    override fun onSuccess(result: String, cb: PayCallBackBean?) {
        callback?.onSuccess(result, cb)
    }
}
