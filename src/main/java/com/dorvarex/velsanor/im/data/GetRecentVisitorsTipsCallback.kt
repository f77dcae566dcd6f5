/*
 * Turns the reply to the recent-visitor tips RPC into one nullable result for an optional lambda.
 * get() supplies a fresh empty response instance. Both the failure path and the success path log,
 * then pass either the response or null.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class GetRecentVisitorsTipsCallback(val callback: ((VelsanorUser.GetRecentVisitorsTipsResp?) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorUser.GetRecentVisitorsTipsResp> {
    override fun get(): VelsanorUser.GetRecentVisitorsTipsResp {
        return VelsanorUser.GetRecentVisitorsTipsResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "getRecentVisitorsTipsReq ${errorCode.resultCode}, ${errorCode.description},\n $e")
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetRecentVisitorsTipsResp>) {
        Logger2.info("ChatRepository", "getRecentVisitorsTipsReq ${response.message}")
        response.message.let {
            // Only code 0 passes the response on. Any other code, such as 5, reaches the lambda as
            // null, which looks the same as a transport failure.
            if (it.code == 0) {
                callback?.invoke(it)
            } else {
                callback?.invoke(null)
            }
        }
    }

}
