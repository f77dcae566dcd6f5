/*
 * Tells the JavaScript caller that deleting the daily task calendar entry finished, always sending
 * code 0 with data set to true.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData
import kotlin.jvm.internal.Lambda

internal class DeleteDailyTaskCalendarLambda(
    private val callback: IJsApiModule.IJSCallback?,
     val module: UiModule
) : Lambda<Unit>(0), Function0<Unit> {
     override fun invoke() {
        // Without a callback nothing is sent.
        if (callback != null) {
            val resultData = ResultData(0)
            resultData.data = true
            callback.invokeCallback(module.wrapResultForCallback(resultData))
        }
    }
}
