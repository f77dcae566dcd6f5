/*
 * Feeds the personality store's recommend flow into PersonalityRecommendCollector, and does
 * nothing without the service or flow.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.store.IPersonalityStore
import tv.athena.core.axis.Axis

internal suspend fun VQMUserInfoRepo.observePersonalityRecommend() {
    (Axis.getService(IPersonalityStore::class.java) ?: return).personalityRecommendFlow()?.collect(PersonalityRecommendCollector(this))
}
