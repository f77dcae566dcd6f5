/*
 * Collects living-status values, cancelling matching on 1 and resyncing the repo's matching state
 * on 2.
 */
package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.flow.FlowCollector
import app.log3.Logger2

internal class LivingStatusCollector(private val repo: VQMUserInfoRepo): FlowCollector<Int> {

    override suspend fun emit(value: Int) = onLivingStatusChanged(value)

    suspend fun onLivingStatusChanged(status: Int) {
        Logger2.info(repo.logTag, "living status:$status")
        // Every other value is only logged.
        when(status) {
            1 -> repo.cancelMatchingFor("living")
            2 -> repo.syncMatchingState()
        }
    }
}
