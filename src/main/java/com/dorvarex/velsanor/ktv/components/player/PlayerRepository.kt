/*
 * Sends requests to the ktvPlayCenter service through RequestBridge. One asks it to switch to the
 * next song. The other fetches the room's current music info and passes it to the caller's
 * callback. Neither call waits; each result arrives later in the response lambda.
 */
package com.dorvarex.velsanor.ktv.components.player

import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.base.RequestBridge

/**
 * @Description 数据请求仓库
 */
object PlayerRepository {
    val TAG = "PlayerRepository"

    /**
     * 请求下一首歌
     */
    fun requestPlayNextSong(timestamp: Long) {
        Logger2.info(TAG, "requestPlayNextSong")
        val playNextReq = KtvPlayCenter.TimestampMessage()
        playNextReq.timestamp = timestamp
        // The Counter response is only logged; nothing is returned to the caller.
        RequestBridge.request(playNextReq, "switchNextMusic",
            "ktvPlayCenter", KtvPlayCenter.Counter::class.java, { playNextRsp ->
        Logger2.info(TAG, "requestPlayNextSong make a request, response is $playNextRsp. ")
        })
    }

    fun fetchCurrentSingInfo(sid: Long, callback: (KtvPlayCenter.RoomResponse?) -> Unit) {
        Logger2.info(TAG, "fetchCurrentSingInfo sid = $sid.")
        val request = KtvPlayCenter.SequenceMessage()
        request.sequence = sid
        // The callback gets the response, typed as nullable, before the log line runs.
        RequestBridge.request(
            request, "getRoomCurMusicInfo",
            "ktvPlayCenter", KtvPlayCenter.RoomResponse::class.java, { it ->
                callback.invoke(it)
                Logger2.info(
                    TAG,
                    "fetchCurrentSingInfo make a request, response is $it. "
                )
            }
        )
    }
}
