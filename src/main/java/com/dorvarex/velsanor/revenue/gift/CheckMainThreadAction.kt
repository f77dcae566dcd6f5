package com.dorvarex.velsanor.revenue.gift

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that runs [callback], if any.
 */
internal fun checkMainThreadAction(callback: (() -> Unit)?): suspend CoroutineScope.() -> Unit = {
    callback?.invoke()
}
