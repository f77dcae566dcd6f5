/*
 * Turns the high-potential list query into a success flag plus a list of items for a caller
 * lambda, and each outcome invokes the lambda once.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class HighPotentialListCallback(
    private val callback: (Boolean, List<VelsanorNotice.HighPotentialItem>) -> Unit
) : VelsaNorRpcService.CallBack<VelsanorNotice.QueryHighPotentialListResp> {

    override fun get(): VelsanorNotice.QueryHighPotentialListResp {
        return VelsanorNotice.QueryHighPotentialListResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.QueryHighPotentialListResp>) {
        Logger2.info("ChatRepository", "queryHighPotentialList success ${response.message}")
        // A missing message or items field becomes an empty list, so an empty successful result
        // differs from a failure only by the flag.
        callback.invoke(true, response.message?.items?.toList() ?: ArrayList())
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "queryHighPotentialList fail $errorCode")
        // On failure the lambda gets false and a new empty list.
        callback.invoke(false, ArrayList())
    }
}
