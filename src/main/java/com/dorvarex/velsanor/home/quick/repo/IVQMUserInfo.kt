/*
 * Contract for the current user's profile and matching state, exposed as observable flows plus
 * suspend calls that force a local state or fetch it again.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IVQMUserInfo {
    fun userInfoFlow() : StateFlow<VelsanorUser.UserInfo>

    fun timeout(): SharedFlow<String>

    /**
     * 强制同步本地匹配状态
     * @param type          匹配状态
     */
    suspend fun forceMatchingState(type: Int, force: Boolean)

    fun matchingStateFlow(): StateFlow<VideoMatch.QueryIndexStateResp>

    suspend fun syncMatchingState(): VideoMatch.QueryIndexStateResp
}
