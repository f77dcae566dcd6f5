/*
 * Feeds the media store's on-mic changes into SelfOnMicInfoCollector, and skips this without the
 * service or flow.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.store.IMediaStore
import tv.athena.core.axis.Axis

internal suspend fun VQMUserInfoRepo.observeSelfOnMicInfo() {
    (Axis.getService(IMediaStore::class.java) ?: return).selfOnMicInfoChangeFlow()?.collect(SelfOnMicInfoCollector(this))
}
