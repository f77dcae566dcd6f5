/*
 * Passes the whole IM topic auth response to a caller lambda on success, and only logs on failure.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class ImTopicAuthCallback(
    private val callback: (VelsanorNotice.QueryImTopicAuthResp) -> Unit
):VelsaNorRpcService.CallBack<VelsanorNotice.QueryImTopicAuthResp> {
    override fun get(): VelsanorNotice.QueryImTopicAuthResp {
        return VelsanorNotice.QueryImTopicAuthResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.QueryImTopicAuthResp>) {
        // The callback runs before the log call, so an exception thrown inside it skips the
        // success log.
        callback.invoke(response.message)
        Logger2.info("ChatRepository", "queryImTopicAuth success ${response.message}")
    }

    /**
     * There is no callback here, so a caller waiting for a result gets none.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "queryImTopicAuth fail:$errorCode $e")
    }
}
