/*
 * Passes the mission progress message from a flipped mission progress reply to the caller when the
 * response code is 0. A nonzero code or a failed request only writes a log line. The callback is
 * not invoked in those cases, so callers hear back only on success.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfMission
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class FlippedMissionProgressCallback(val callback: ( (SpfMission.MissionProgressMsg) -> Unit)? ) : VelsaNorRpcService.CallBack<SpfMission.GetFlippedMissionProgressInfoResp> {
    override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetFlippedMissionProgressInfoResp>) {
        val result = response.message
        Logger2.info("ChatRepository","getFlippedMissionProgressInfo onMessageSuccess,result = $result")
        if ( result.code == 0 ) {
            callback?.invoke(result.missionProgressMsg)
        }
    }

    override fun get(): SpfMission.GetFlippedMissionProgressInfoResp = SpfMission.GetFlippedMissionProgressInfoResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository","getFlippedMissionProgressInfo fail,errorCode = $errorCode,ex = $e")
    }

}
