/*
 * Adapts the miss-you query RPC reply to an Int callback, where -1 marks every failure and
 * otherwise the reply's missDays value is delivered.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class MissYouDayCallback(private val callback: ((Int) -> Unit?)): VelsaNorRpcService.CallBack<VelsanorNotice.QueryMissYouResp> {
    override fun get(): VelsanorNotice.QueryMissYouResp {
        return VelsanorNotice.QueryMissYouResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository", "queryMissYou fail,errorCode = " + errorCode + ",ex = " + e)
        // -1 is the failure value shared with the unsuccessful-reply branch below.
        callback?.invoke(-1)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.QueryMissYouResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "queryMissYou onMessageSuccess,result = " + result)
        // A null message or any non-zero code counts as a failure and gives -1.
        if (result != null && result.code == 0) {
            callback?.invoke(result.missDays)
        } else {
            callback?.invoke(-1)
        }
    }
}
