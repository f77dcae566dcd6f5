/*
 * Extends the shared quick-match contract with calls to pick up, discard or relay a match invite
 * and to switch priority matching, mostly returning Result2 values.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.kt.Result2

interface IVQuickMatchFemaleRepo : IVQuickMatchRepo {

    /**
     * 等待对方接听呼叫
     */
    suspend fun pickupMatch(inviteId: Int): Result2<Boolean>

    /**
     * 丢弃呼叫
     */
    fun discardMatch(): Result2<Boolean>

    fun inviteLiveInterconnect(inviteInfo: VideoMatch.MatchSuccessUnicast?)

    suspend fun switchPriorityMatch(): Result2<Pair<Boolean, Boolean>>

}
