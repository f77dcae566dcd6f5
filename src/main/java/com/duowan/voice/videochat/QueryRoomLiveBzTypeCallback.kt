/*
 * Connects the channel query callback to a suspended coroutine that is waiting for the room's
 * liveBzType. Each callback path resumes continuation once: with the payload's liveBzType on
 * success, and with 0 otherwise.
 */
package com.duowan.voice.videochat

import app.log3.Logger2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.live.ILiveCallback

internal class QueryRoomLiveBzTypeCallback(
    // 宿主类实例
    private val impl: VideoChatServiceImpl,
    // 协程接口，用于回调获取结果
    private val continuation:  Continuation<Int>
) : ILiveCallback<Lpfm2ClientChannel.EnvelopeMessage> {

    override fun onDataNotAvailable(code: Int, desc: String) {
        Logger2.info(
            VideoChatServiceImpl@impl.tag,
            "queryRoomBusinessType onDataNotAvailable code $code desc $desc."
        )
        continuation.resume(0)
    }

    override fun onDataLoaded(result: Lpfm2ClientChannel.EnvelopeMessage) {
        Logger2.info(VideoChatServiceImpl@impl.tag, "queryRoomLiveBzType result $result.")
        // A loaded envelope still counts as failed unless baseResp.code is 0. A nonzero code
        // resumes with 0, just as onDataNotAvailable does, so the resumed value cannot tell a
        // failed query apart from a liveBzType of 0.
        if (result.baseResp.code == 0) {
            val liveBzType = result.payload.liveBzType
            Logger2.info(VideoChatServiceImpl@impl.tag, "queryRoomLiveBzType liveBzType $liveBzType.")
            continuation.resume(liveBzType)
        } else {
            continuation.resume(0)
        }
    }
}
