/*
 * Coroutine block that waits one second and then reloads the service's recharge configuration,
 * passing true.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChargeDialogRechargeRefresh(private val service: PayUIService) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1000)
        service.getRechargeConfig(true)
    }
}
