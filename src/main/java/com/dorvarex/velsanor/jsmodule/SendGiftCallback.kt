/*
 * Maps the outcome of sending a gift to a JavaScript callback result, logging both paths.
 */
package com.dorvarex.velsanor.jsmodule

import app.log3.Logger2
import app.model2.StatsMessage
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData

class SendGiftCallback(private val callback: IJsApiModule.IJSCallback, val module: UiModule) : IDataCallback<StatsMessage> {

    /**
     * Failure passes the code into ResultData and the description as errorMsg.
     */
    override fun onDataNotAvailable(code: Int, desc: String) {
        Logger2.info("UiModule","sendGift fail $code $desc")

        val resultData = ResultData(code)
        resultData.errorMsg = desc
        callback.invokeCallback(module.wrapResultForCallback(resultData))
    }

    /**
     * The returned StatsMessage is not forwarded; success sends only a code 0 result.
     */
    override fun onDataLoaded(data: StatsMessage) {
        Logger2.info("UiModule","sendGift suc")

        val resultData = ResultData(0)
        callback.invokeCallback(module.wrapResultForCallback(resultData))
    }
}
