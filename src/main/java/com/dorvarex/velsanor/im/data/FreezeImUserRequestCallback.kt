/*
 * Handles the freeze IM user RPC result by logging alone: success logs the response at info level,
 * failure logs the error code and exception at error level, and get supplies the empty response to
 * fill.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class FreezeImUserRequestCallback: VelsaNorRpcService.CallBack<SpfImdock.freezeImUserResp> {

    override fun get(): SpfImdock.freezeImUserResp {
        return SpfImdock.freezeImUserResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<SpfImdock.freezeImUserResp>) {
        Logger2.info("ChatRepository", "freezeImUserRequest() onMessageSuccess,result = ${response.message}")
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository","freezeImUserRequest() fail,errorCode = $errorCode,ex = $e")
    }

}
