/*
 * Turns the login-status RPC into a Long-to-Int map for an optional lambda. The lambda always gets
 * a map, which is empty on transport failure, a null message, a non-zero code or a missing
 * userStatusMap.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser.QueryUserLoginStatusResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService

import app.log3.Logger2

import service.ProtoResponse

import tv.athena.service.api.ServiceFailResult

class QueryUserLoginStatusCallback(private val callback: ((result: MutableMap<Long, Int>) -> Unit)?) :
        VelsaNorRpcService.CallBack<QueryUserLoginStatusResp> {

    override fun onMessageFail(code: ServiceFailResult, ex: Exception?) {
        Logger2.error("ChatRepository", "queryUserLoginStatus error : $code,msg = $ex")
        callback?.invoke(mutableMapOf())
    }

    override fun onMessageSuccess(resq: ProtoResponse<QueryUserLoginStatusResp>) {
        val result = resq.message
        // Logged before the code check, so it also precedes empty-map results.
        Logger2.info("ChatRepository", "queryUserLoginStatus success")
        if (result != null && result.code == 0) callback?.invoke(result.userStatusMap ?: mutableMapOf())
        else callback?.invoke(mutableMapOf())
    }

    override fun get() = QueryUserLoginStatusResp()
}
