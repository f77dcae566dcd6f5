/*
 * Watches the personality-recommend toggle and asks IVQuickMatchMaleRepo to cancel matching when
 * the toggle turns on while the index state is ready.
 */
package com.dorvarex.velsanor.home.quick.repo

import kotlinx.coroutines.flow.FlowCollector
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal class PersonalityRecommendCollector(private val repo: VQMUserInfoRepo): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = onPersonalityRecommendChanged(value)

    suspend fun onPersonalityRecommendChanged(isChecked: Boolean) {
        Logger2.info(repo.logTag, "PersonalityRecommendStore $isChecked")
        // A false value or a state that is not ready is only logged.
        if(isChecked && isIndexStateReady(repo.userInfoState.value)) {
            Axis.getService(IVQuickMatchMaleRepo::class.java)?.cancelMatch(true)
        }
    }
}
