/*
 * Reduces the QueryDynamicListV2 RPC outcome to one nullable lambda call. The RPC layer calls get
 * for an empty response to fill, then calls a handler. The lambda receives the response when
 * resCode is 0 and null for a nonzero code or a transport failure.
 */
package com.dorvarex.velsanor.dynamic.repository

import app.log3.Logger2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic.QueryDynamicListV2Resp
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class DynamicListCallback : VelsaNorRpcService.CallBack<QueryDynamicListV2Resp> {

    /**
     * A null argument is the only failure signal, so callers cannot tell a server error from a
     * network error.
     */
    var resultCallback: ((QueryDynamicListV2Resp?) -> Unit)? = null

    override fun get(): QueryDynamicListV2Resp {
        return QueryDynamicListV2Resp()
    }

    override fun onMessageSuccess(response: ProtoResponse<QueryDynamicListV2Resp>) {
        Logger2.info("DynamicRepository", "requestDynamicList success message = ${response.message}, result code = ${response.resultCode}.")
        // If the response carries no message at all, resultCallback is never invoked.
        response.message?.let { resp ->
            if (resp.resCode == 0) {
                resultCallback?.invoke(response.message)
            } else {
                resultCallback?.invoke(null)
            }
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("DynamicRepository", "requestDynamicList onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        resultCallback?.invoke(null)
    }
}
