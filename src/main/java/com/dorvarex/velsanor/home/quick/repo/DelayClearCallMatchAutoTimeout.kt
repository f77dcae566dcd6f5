/*
 * Waits unicast.timeout seconds (timeout 5 gives 5000 ms), clears inviteInfoMap, then calls
 * callMatchAutoTimeout.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import kotlinx.coroutines.delay

internal suspend fun VQuickMatchFemaleRepo.delayClearCallMatchAutoTimeout(unicast: VideoMatch.MatchSuccessUnicast) {
    delay(unicast.timeout * 1000L)

    inviteInfoMap.clear()

    callMatchAutoTimeout()
}
