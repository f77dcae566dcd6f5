/*
 * Starts the channel lookup for targetSid and gives the continuation to a
 * QueryRoomLiveBzTypeCallback, which resumes it with the room's liveBzType or with 0.
 */
package com.duowan.voice.videochat

import com.duowan.voice.zeus.repo.ZeusAllRepository
import kotlin.coroutines.Continuation

/**
 * 查询房间的直播类型
 * targetSid: 房间id
 */
internal class QueryRoomLiveBzTypeRequest(
    // 房间id
    private val targetSid: String,
    // 宿主实例
    private val impl: VideoChatServiceImpl,
    // 协程接口，用于回调获取结果
    private val continuation: Continuation<Int>
) {

    fun invoke() {
        ZeusAllRepository.getChannel(targetSid, QueryRoomLiveBzTypeCallback(impl, continuation))
    }
}
