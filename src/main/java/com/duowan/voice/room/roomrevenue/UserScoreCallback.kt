/*
 * A message callback for the receive-score request sent by updateUserRoomReceiveScoreByUids. It
 * supplies an empty response instance through get, logs failures, and on success posts the score
 * list into the data source's userScoreLiveData.
 */
package com.duowan.voice.room.roomrevenue

import com.velsanor.proto.nano.RenleRaMission
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class UserScoreCallback(private val source: RoomRevenueDataSource) : IMessageCallback<RenleRaMission.GetUserRoomReceiveScoreResp> {
    override fun get(): RenleRaMission.GetUserRoomReceiveScoreResp {
        return RenleRaMission.GetUserRoomReceiveScoreResp()
    }

    override fun onMessageFail(result: ServiceFailResult, reason: Exception?) {
        Logger2.info(
            source.TAG,
            "getUserScoreInfoLiveData $result"
        )
    }

    override fun onMessageSuccess(resp: ProtoResponse<RenleRaMission.GetUserRoomReceiveScoreResp>) {
        resp.message?.let {
            Logger2.info(
                source.TAG,
                "getUserScoreInfoLiveData $it"
            )
            // Replaces the whole list with the server's entries, unlike the broadcast path, which
            // swaps single entries; a null message posts nothing.
            source.userScoreLiveData.postValue(it.userReceiveScoreInfo.toList())
        }
    }
}
