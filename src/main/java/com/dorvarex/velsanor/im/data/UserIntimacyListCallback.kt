/*
 * Passes the user intimacy list from an RPC reply to an optional lambda, but only when the code is
 * 0. A nonzero code or a transport failure is only logged. On those paths the lambda is never
 * called, so callers get no signal at all.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class UserIntimacyListCallback(val callback: ((List<VelsanorNotice.UserIntimacy>) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorNotice.GetUserIntimacyListResp> {
    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.GetUserIntimacyListResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "getUserIntimacyList onMessageSuccess,result = ${result.code}")
        if (result.code == 0) {
            callback?.let {
                // A null array becomes an empty list, so the lambda always receives a list, never
                // null.
                it.invoke(result.userIntimacyList?.asList() ?: arrayListOf())
            }
        }
    }

    override fun get(): VelsanorNotice.GetUserIntimacyListResp {
        return VelsanorNotice.GetUserIntimacyListResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "getUserIntimacyList fail,errorCode = $errorCode,ex = $e")
    }
}
