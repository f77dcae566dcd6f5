/*
 * Adapts the payment SDK's PurchaseInfo callback to the app's String callback for a currency
 * recharge. Each event is logged and then updates PayUIService state: onPayStart marks a pay
 * process as running and records its start time, and onSuccess and onFail clear that mark. Status
 * changes can be reported as revenue events, and final outcomes are reported as return codes under
 * ReportCodeURI.PAY.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import app.log3.Logger2
import app.model2.ChargeCurrencyResponse
import app.model2.ConfigSettings
import protocol.ProtocolResponse
import tv.athena.core.axis.Axis

class RechargePayCallback(
    private val service: PayUIService,
    private val callback: IPayCallback<String>?,
    private val response: ProtocolResponse<ChargeCurrencyResponse>,
    private val reportEvent: Boolean,
    private val configSettings: ConfigSettings,
    private val payId: String,
    private val source: String,
    private val useGdums: Boolean
) : IPayCallback<PurchaseInfo?> {
    override fun onFail(errCode: Int, failReason: String?, cb: PayCallBackBean?) {
        Logger2.info(PayUIService.tagOf(service), "onFail code:$errCode, failReason:$failReason, cb:${cb}")
        service.setInPayProcess(false)
        // Error code -2 maps to the cancel message, and any other code maps to the generic failure
        // message.
        val reason = if (errCode == -2) {
            "充值取消"
        } else {
            "充值失败"
        }
        // If the SDK gives no PayCallBackBean, a PAY_FAIL bean is built from the charge response's
        // order id, so the caller always receives one.
        callback?.onFail(errCode, reason, cb ?: PayCallBackBean(
            response.message.orderId.toString(),
            purchaseStatus = PurchaseStatus.PAY_FAIL
        ))

        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.PAY, errCode.toString()
        )
    }

    override fun onPayStart() {
        Logger2.info(PayUIService.tagOf(service), "onPayStart ")
        service.setInPayProcess(true)
        service.setPayStartTime(System.currentTimeMillis())
        callback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
        Logger2.info(PayUIService.tagOf(service), "onPayStatus status:$status cb:$cb")
        // This runs only when reportEvent is set; the first argument is true when the config name
        // equals the WeChat pay channel, and GDUMS is passed only if useGdums is set.
        if (reportEvent) {
            service.reportRevenueEventOnPayStatus(
                configSettings.name == PayType.WECHAT_PAY.channel,
                payId,
                status,
                cb,
                source,
                if (useGdums) "GDUMS" else null
            )
        }
        callback?.onPayStatus(status, cb)
    }

    override fun onSuccess(result: PurchaseInfo?, cb: PayCallBackBean?) {
        Logger2.info(PayUIService.tagOf(service), "onSuccess result:$result cb:$cb")
        service.setInPayProcess(false)
        callback?.onSuccess("充值成功", cb)

        // Success is reported with the fixed return code 1000, while failure reports the raw error
        // code.
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.PAY, "1000"
        )
    }
}
