/*
 * Receives the outcome of the membership purchase started from the template screen and reports it
 * under the pay-and-subscribe report URI. It keeps no state, and status and start events are
 * ignored.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.R
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal class TemplatePayCallback : IPayCallback<String> {
    /**
     * Success shows the localized purchase-success toast and reports the fixed code 1000. The
     * payload is only logged.
     */
    override fun onSuccess(data: String?, payCallBackBean: PayCallBackBean?) {
        Logger2.error("AddTemplateActivity", "success: $data")
        ToastWrapUtil.showToast(AppContext.getString(R.string.revenue_buyvip_success))
        // 上报成功状态
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.PAY_AND_SUBSCRIPT,
            "1000"
        )
    }

    /**
     * Failure shows no toast. The payment error code goes into the report as its decimal string,
     * next to the logged message.
     */
    override fun onFail(errorCode: Int, msg: String?, payCallBackBean: PayCallBackBean?) {
        Logger2.error("AddTemplateActivity", "fail: code=$errorCode, reason=$msg")
        // 上报错误状态
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.PAY_AND_SUBSCRIPT,
            errorCode.toString()
        )
    }

    override fun onPayStatus(purchaseStatus: PurchaseStatus, payCallBackBean: PayCallBackBean?) {

    }

    override fun onPayStart() {

    }
}
