package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.flow.FlowCollector
import log.LogUtil2
import service.ServiceHub

internal class PersonalityRecommendCollector(private val repo: VQMUserInfoRepo): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = onPersonalityRecommendChanged(value)

    suspend fun onPersonalityRecommendChanged(isChecked: Boolean) {
        LogUtil2.info(repo.logTag, "PersonalityRecommendStore $isChecked")
        // Only turning recommendation on cancels matching, and only when the index is ready.
        // Turning it off does nothing.
        if(isChecked && isIndexStateReady(repo.userInfoState.value)) {
            ServiceHub.getService(IVQuickMatchMaleRepo::class.java)?.cancelMatch(true)
        }
    }
}
