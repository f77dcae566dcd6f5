/*
 * Passes the flipped-remind info reply to an optional caller lambda, but only when the response
 * code is 0. A non-zero code or a failed request only writes a log line and never invokes the
 * lambda, so callers must not wait on a reply; with a null lambda even success only logs.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class FlippedRemindInfoCallback constructor(
    val callback: ((resp: RenleRaPrivilege.QueryFlippedRemindInfoResp) -> Unit)?
) : VelsaNorRpcService.CallBack<RenleRaPrivilege.QueryFlippedRemindInfoResp> {
    override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.QueryFlippedRemindInfoResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "queryFlippedButtonInfo onMessageSuccess,result = $result")
        if (result.code == 0) {
            callback?.invoke(result)
        }
    }

    override fun get(): RenleRaPrivilege.QueryFlippedRemindInfoResp {
        return RenleRaPrivilege.QueryFlippedRemindInfoResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Logger2.error("ChatRepository", "queryFlippedButtonInfo fail,errorCode = $errorCode,ex = $ex")
    }
}
