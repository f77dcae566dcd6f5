/*
 * Waits 5000 ms, then reports a timeout and clears OneKeyManager.loginAuthJob; cancelling during
 * the delay skips both.
 */
package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.delay
import tv.athena.core.axis.Axis

//超时检测
suspend fun loginAuthTimeout() {
    delay(5000L)
    Axis.getService(IWellato::class.java)?.sendEvent("20001", "0020", "0","拉起极光页面超时")
    OneKeyManager.loginAuthJob = null
}
