/*
 * Handles a user heartbeat reply by recording the gap between server time and local time in
 * UserRepository. The gap is stored through setPendingUid and read back with getPendingUid for the
 * log line.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class UserHeartbeatCallBack : VelsaNorRpcService.CallBack<VelsanorUser.UserHeartbeatResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.getTag(), "sendUserHeartbeatReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.UserHeartbeatResp>) {
        // gap between server time and local time
        if (response.message.code == 0) {
            // For example, nowTime 1,000,500 and a local currentTimeMillis of 1,000,000 give +500.
            // A failure or a non-zero code keeps the earlier gap.
            UserRepository.setPendingUid(response.message.nowTime - System.currentTimeMillis())
        }
        Logger2.info(UserRepository.getTag(), "sendUserHeartbeatReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}] remoteTimeGap${UserRepository.getPendingUid()}")
    }

    override fun get(): VelsanorUser.UserHeartbeatResp {
        return VelsanorUser.UserHeartbeatResp()
    }
}
