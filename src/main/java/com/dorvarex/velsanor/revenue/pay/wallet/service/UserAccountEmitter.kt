/*
 * Coroutine block that emits a record's duration, end time minus start time, into the service's
 * balance flow; for example, start 100 and end 250 emit 150.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import kotlinx.coroutines.CoroutineScope
import app.model2.AccountRecord

/**
 * 把 endTime - startTime 的差值发送到 PayUIService 的 flow
 * */
internal class UserAccountEmitter(private val service:PayUIService, private val it:AccountRecord) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PayUIService.balanceFlowOf(service).emit(it.endTime-it.startTime)
    }
}
