/*
 * Logs the outcome of a channel report request and nothing else: no caller is notified and no
 * state changes.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class ChannelReportCallback : VelsaNorRpcService.CallBack<VelsanorUser.ChannelReportResp> {
    /**
     * Supplies an empty response for the RPC layer to fill.
     */
    override fun get(): VelsanorUser.ChannelReportResp {
        return VelsanorUser.ChannelReportResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.tag,
                "sendChannelReportInfo() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
    }

    override fun onMessageSuccess(message: ProtoResponse<VelsanorUser.ChannelReportResp>) {
        // A reply that arrives here can still carry a nonzero code, and that case is logged as an
        // error.
        Logger2.info(UserRepository.tag, "sendChannelReportInfo() " +
                (if (message.message.code == 0) "Success " else "onError") +
                "code : ${message.message.code} -  ${message.message.message}]")
    }
}
