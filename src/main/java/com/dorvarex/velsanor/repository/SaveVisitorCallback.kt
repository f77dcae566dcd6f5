/*
 * Logs the outcome of a save-visitor request and nothing else: no caller is notified and no state
 * changes.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class SaveVisitorCallback : VelsaNorRpcService.CallBack<VelsanorUser.SaveVisitorResp> {
    /**
     * Gives the RPC layer an empty response to fill.
     */
    override fun get(): VelsanorUser.SaveVisitorResp {
        return VelsanorUser.SaveVisitorResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.tag,
                "saveVisitorReq onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
    }

    override fun onMessageSuccess(message: ProtoResponse<VelsanorUser.SaveVisitorResp>) {
        // A nonzero code in a delivered reply is logged as an error here and is not routed to
        // onMessageFail.
        Logger2.info(UserRepository.tag, "saveVisitorReq " +
                (if (message.message.code == 0) "Success " else "onError") +
                "code : ${message.message.code} -  ${message.message.message}]")
    }
}
