/*
 * Same body as onBindMobileFirst: it only dismisses OneKeyManager's bind progress.
 */
package com.dorvarex.velsanor.login.util

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onBindMobileSecond() {
    OneKeyManager.dismissBindProgress()
}
