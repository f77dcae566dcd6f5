/*
 * Dismisses OneKeyManager's bind progress indicator and does nothing else.
 */
package com.dorvarex.velsanor.login.util

import kotlinx.coroutines.CoroutineScope

//绑定手机号
suspend fun CoroutineScope.onBindMobileFirst() {
    OneKeyManager.dismissBindProgress()
}
