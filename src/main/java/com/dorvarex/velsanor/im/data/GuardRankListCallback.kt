/*
 * Turns the guard rank list reply into a four-argument callback, invoked once on each outcome with
 * a non-null item list. Success means only that the response code is 0.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class GuardRankListCallback(
    val callback: (isSuccess: Boolean, items: ArrayList<Guard.GuardRankListItem>, message: String, enableNew:Boolean) -> Unit
) : VelsaNorRpcService.CallBack<Guard.QueryGuardRankListResp> {
    override fun onMessageSuccess(response: ProtoResponse<Guard.QueryGuardRankListResp>) {
        // A null message yields code -1, an empty message string and no items, so success is
        // reported as false; items are copied into a new ArrayList the caller owns.
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        val enableNew = response.message?.enableNew.isTrueValue()
        val items = response.message?.items?.toCollection(ArrayList())
        val result = items ?: arrayListOf()
        Logger2.info("ChatRepository", "queryGuardRankList success ${code} ${response.message}")
        callback.invoke(code == 0, result as ArrayList<Guard.GuardRankListItem>, message,enableNew)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Logger2.info("ChatRepository", "queryGuardRankList fail $errorCode")
        // Failure keeps the same shape: no items, the service's error description as the message,
        // and enableNew forced to false.
        callback.invoke(false, arrayListOf(), errorCode.description,false)
    }

    override fun get(): Guard.QueryGuardRankListResp {
        return Guard.QueryGuardRankListResp()
    }
}
