/*
 * Waits unicast.timeout seconds (3 becomes 3000 ms), then calls requestNotGrabTimeoutFor on the
 * repo.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import kotlinx.coroutines.delay

internal suspend fun VQuickMatchFemaleRepo.delayRequestNotGrab(unicast: VideoMatch.MatchSuccessUnicast) {
    delay(unicast.timeout * 1000L)

    requestNotGrabTimeoutFor()
}
