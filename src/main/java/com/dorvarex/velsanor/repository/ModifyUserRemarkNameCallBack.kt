/*
 * Reports the outcome of a remark-name change to a required callback as a (code, text) pair. A
 * transport failure passes the failure's resultCode and description. A delivered reply passes its
 * own code and message even when that code is non-zero, so the callback alone decides what counts
 * as success.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class ModifyUserRemarkNameCallBack(val callback: (Int, String) -> Unit) : VelsaNorRpcService.CallBack<VelsanorUser.ModifyUserRemarkNameResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.getTag(), "modifyUserRemarkName onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        callback(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.ModifyUserRemarkNameResp>) {
        Logger2.info(UserRepository.getTag(), "modifyUserRemarkName ${response.message}")
        callback(response.message.code, response.message.message)
    }

    override fun get(): VelsanorUser.ModifyUserRemarkNameResp {
        return VelsanorUser.ModifyUserRemarkNameResp()
    }
}
