/*
 * Adapts the recent visitors RPC reply to a callback that takes the raw response, with null
 * standing for a transport failure.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class RecentVisitorsCallback(private val callback: ((VelsanorUser.GetRecentVisitorsV2Resp?) -> Unit?)?) : VelsaNorRpcService.CallBack<VelsanorUser.GetRecentVisitorsV2Resp> {
    override fun get(): VelsanorUser.GetRecentVisitorsV2Resp {
        return VelsanorUser.GetRecentVisitorsV2Resp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "clearRecentVisitors " + "onError" + " [errorCode : " + errorCode.resultCode + " - " + errorCode.description + "]" + e)
        // null is the only failure signal this callback sends.
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetRecentVisitorsV2Resp>) {
        Logger2.info("ChatRepository", "clearRecentVisitors " + (if (response.message.code == 0) "Success " else "onError") +
                "code : " + response.message.code + " -  " + response.message.userVisitors.size + "]")
        // The reply is passed through whatever its code, so a non-zero code still arrives as a
        // response and the caller must check the code itself.
        callback?.invoke(response.message)
    }
}
