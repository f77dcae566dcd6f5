/*
 * Reports the outcome of a real-identity switch verification to a web callback, as result code 0
 * on success or -1 otherwise.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData
import kotlin.jvm.internal.Ref

class RealIdentifySwitchVerifyCallback(
    val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
    val callback: IJsApiModule.IJSCallback?, val module: UiModule
) : (Boolean) -> Unit {
    override fun invoke(isSuccessful: Boolean) {
        // The shared reference is cleared before reporting, so the held verifier is released
        // whatever the outcome.
        realIdentifySwitchVerify.element = null
        if (isSuccessful) {
            val data = ResultData(0)
            callback?.invokeCallback(module.wrapResultForCallback(data))
        } else {
            callback?.invokeCallback(module.wrapResultForCallback(ResultData(-1)))
        }
    }
}
