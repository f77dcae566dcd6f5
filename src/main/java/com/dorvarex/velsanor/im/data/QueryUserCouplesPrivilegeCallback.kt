/*
 * Adapts the RPC callback interface to a nullable lambda for the couples privilege query.
 * Transport failures and replies with a non-zero code both log an error and pass the lambda null.
 * Callers therefore receive the response only when its code is 0. If the lambda itself is null,
 * only the logging runs.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaPrivilege
import com.velsanor.proto.nano.RenleRaPrivilege.QueryUserCouplesPResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService

import app.log3.Logger2

import service.ProtoResponse

import tv.athena.service.api.ServiceFailResult

/**
 *<p>配对特权查询的回调
 *
 */
class QueryUserCouplesPrivilegeCallback(private val callback: ((resp: RenleRaPrivilege.QueryUserCouplesPResp?) -> Unit)?) : VelsaNorRpcService.CallBack<QueryUserCouplesPResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Logger2.errorFormatWithThrowable("ChatRepository", "queryUserCouplesPrivilege.onMessageFail", ex)
        callback?.invoke(null)
    }

    override fun onMessageSuccess(resp: ProtoResponse<QueryUserCouplesPResp>) {
        if (resp.message.code == 0) {
            Logger2.info("ChatRepository", "queryUserCouplesPrivilege response = ${resp.message}")
            callback?.invoke(resp.message)
        }  else {
            Logger2.error("ChatRepository", "queryUserCouplesPrivilege fail,errorcode:${resp.message.code}, message:${resp.message.message}")
            callback?.invoke(null)
        }
    }

    /**
     * Supplies a fresh, empty response instance each time it is called.
     */
    override fun get() = QueryUserCouplesPResp()
}
