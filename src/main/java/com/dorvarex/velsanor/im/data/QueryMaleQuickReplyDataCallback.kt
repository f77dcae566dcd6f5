/*
 * Resumes a suspended coroutine from an RPC callback. The Continuation gets the response when its
 * code is 0, and null on a failure or any other code.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorRevenue.QueryMaleQuickReplyDataResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryMaleQuickReplyDataCallback(
    private val continuation: Continuation<QueryMaleQuickReplyDataResp?>
) : VelsaNorRpcService.CallBack<QueryMaleQuickReplyDataResp> {
    override fun get(): QueryMaleQuickReplyDataResp {
        return QueryMaleQuickReplyDataResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "queryMaleQuickReplyData fail,errorCode = $errorCode,ex = $e")
        // A Continuation may be resumed at most once, so each request may reach only one handler,
        // and only once.
        continuation.resume(null)
    }

    override fun onMessageSuccess(res: ProtoResponse<QueryMaleQuickReplyDataResp>) {
        Logger2.info("UserResponseCheckTimer", "queryMaleQuickReplyData onMessageSuccess,result = ${res.message}")
        // The ?. means a null message gives a null code, which is not 0, so the coroutine resumes
        // with null.
        if (res.message?.code == 0) {
            continuation.resume(res.message)
        } else {
            continuation.resume(null)
        }
    }
}
