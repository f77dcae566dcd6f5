/*
 * Reports the outcome of adding a daily task calendar entry to the JavaScript caller as a result
 * with code 0 whose data holds the boolean outcome.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData
import kotlin.jvm.internal.Lambda

internal class AddDailyTaskCalendarLambda(private val callback: IJsApiModule.IJSCallback?, val module: UiModule) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
     override fun invoke(hasSuccess: Boolean) {
        // A null callback drops the result silently.
        if (callback != null) {
            val resultData = ResultData(0)
            resultData.data = hasSuccess
            callback.invokeCallback(module.wrapResultForCallback(resultData))
        }
    }
}
