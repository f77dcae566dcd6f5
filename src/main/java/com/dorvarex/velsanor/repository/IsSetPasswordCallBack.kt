/*
 * Feeds the result of an is-set-password RPC into UserRepository.setSceneSwitchLoaded, and there
 * is no caller callback. A transport failure stores false, the same value as a successful reply
 * that says no password is set. So the stored flag cannot tell a failed request from a real false,
 * and the repository state is the only output.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class IsSetPasswordCallBack : VelsaNorRpcService.CallBack<VelsanorUser.IsSetPasswordResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.getTag(), "isSetPasswordReq onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        UserRepository.setSceneSwitchLoaded(false)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.IsSetPasswordResp>) {
        Logger2.info(UserRepository.getTag(), "isSetPasswordReq ${response.message.isSetPassword}")
        UserRepository.setSceneSwitchLoaded(response.message.isSetPassword)
    }

    override fun get(): VelsanorUser.IsSetPasswordResp {
        return VelsanorUser.IsSetPasswordResp()
    }
}
