/*
 * Adapts payment results into JavaScript callback results: success sends code 0, failure sends a
 * result built from the failure code, and start and status updates are ignored.
 */
package com.dorvarex.velsanor.jsmodule

import app.log3.Logger2
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

class PayWithUrlCallback(private val callback: IJsApiModule.IJSCallback?, val module: UiModule) : IPayCallback<PurchaseInfo> {

    /**
     * Start and intermediate status events send nothing to JS; only success or failure answers the
     * caller.
     */
    override fun onPayStart() {
    }

    override fun onPayStatus(p0: PurchaseStatus, p1: PayCallBackBean?) {
    }

    override fun onSuccess(p0: PurchaseInfo?, p1: PayCallBackBean?) {
        Logger2.info("UiModule", "payWithUrl,onSuccess p0:$p0 p1$p1")

        val resultData = ResultData(0)
        callback?.invokeCallback(module.wrapResultForCallback(resultData))
    }

    override fun onFail(p0: Int, p1: String?, p2: PayCallBackBean?) {
        Logger2.info("UiModule", "payWithUrl,onFail code:$p0 failReason$p1")

        // The fail reason is only logged; JS receives just the code, e.g. onFail(3, ...) sends
        // ResultData(3).
        val resultData = ResultData(p0)
        callback?.invokeCallback(module.wrapResultForCallback(resultData))
    }
}
