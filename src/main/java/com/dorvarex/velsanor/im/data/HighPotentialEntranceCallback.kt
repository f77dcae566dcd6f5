/*
 * Hands the high-potential entrance query result to a caller lambda as the response's show flag,
 * and logs each outcome under the ChatRepository tag.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class HighPotentialEntranceCallback(
    private val callback: (Boolean?) -> Unit
) : VelsaNorRpcService.CallBack<VelsanorNotice.QueryHighPotentialEntranceResp> {

    override fun get(): VelsanorNotice.QueryHighPotentialEntranceResp {
        return VelsanorNotice.QueryHighPotentialEntranceResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.QueryHighPotentialEntranceResp>) {
        Logger2.info("ChatRepository", "queryHighPotentialEntrance success ${response.message}")
        // The ?. operator yields null when the response has no message, so the callback can
        // receive true, false or null.
        callback.invoke(response.message?.show)
    }

    /**
     * On failure the code only logs; the callback is not invoked.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "queryHighPotentialEntrance fail $errorCode")
    }
}
