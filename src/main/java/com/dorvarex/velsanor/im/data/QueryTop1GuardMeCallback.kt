/*
 * Reduces a top-1 guard RPC reply to one callback of success flag, guard user info, enableNew flag
 * and message. Success means code 0. A transport failure gives false, null info, false and the
 * failure description.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard.GuardUserInfo
import com.velsanor.proto.relation.nano.Guard.QueryTop1GuardMeResp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryTop1GuardMeCallback(
    private val callback: (Boolean, GuardUserInfo?, Boolean, String) -> Unit
) : VelsaNorRpcService.CallBack<QueryTop1GuardMeResp> {
    override fun get(): QueryTop1GuardMeResp = QueryTop1GuardMeResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.info("ChatRepository", "queryTop1GuardMe fail $errorCode")
        callback.invoke(false, null, false, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<QueryTop1GuardMeResp>) {
        // A null message gives code -1, null info and an empty message.
        val code = response.message?.code ?: -1
        val userInfo = response.message?.userInfo
        val enableNew = response.message?.enableNew.isTrueValue()
        val message = response.message?.message ?: ""
        Logger2.info("ChatRepository", "queryTop1GuardMe success $code ${response.message}")
        // userInfo and enableNew are passed whatever the code, so a nonzero code can still carry
        // info.
        callback.invoke(code == 0, userInfo, enableNew, message)
    }
}
