/*
 * Members that the male and female quick-match repositories both inherit: a charge notification
 * stream, invite lookup by id, and background audio state and toggling.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IVQuickMatchRepo {

    fun chargeUnicast(): SharedFlow<Boolean>

    fun currentInviteInfo(inviteId: Int): VideoMatch.MatchSuccessUnicast?

    fun bgmState(): Boolean

    fun bgmFlow(): StateFlow<Boolean>?

    fun toggleBgm(open: Boolean, tag: String)
}
