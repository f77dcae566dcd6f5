/*
 * Cancels matching when a (user id, state) pair names the current user with state 1.
 */
package com.dorvarex.velsanor.home.quick.repo

import app.account.AccountManager
import kotlinx.coroutines.flow.FlowCollector

internal class SelfOnMicInfoCollector(private val repo: VQMUserInfoRepo): FlowCollector<Pair<Long, Int>> {
    override suspend fun emit(value: Pair<Long, Int>) = onSelfMicInfoChanged(value)

    suspend fun onSelfMicInfoChanged(pair: Pair<Long, Int>) {
        // Another user, another state or an index state that is not ready leaves matching alone.
        if(AccountManager.getCurrentUserId() == pair.first && pair.second == 1 && isIndexStateReady(repo.userInfoState.value)) {
            repo.cancelMatchingFor("上麦自动取消匹配")
        }
    }
}
