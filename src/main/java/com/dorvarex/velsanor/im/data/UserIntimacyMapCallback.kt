/*
 * Resumes the continuation stored in a ContinuationHolder with the user intimacy map from an RPC
 * reply, when that continuation is set. Every path resumes with a map. The server's map is used
 * only on code 0 when it has entries; every other case gets an empty mutable map. The waiting side
 * therefore never receives an exception.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.ContinuationHolder
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.resume

class UserIntimacyMapCallback(val holder: ContinuationHolder<Map<Long, VelsanorNotice.UserIntimacy>>) : VelsaNorRpcService.CallBack<VelsanorNotice.GetUserIntimacyMapResp> {
    override fun get(): VelsanorNotice.GetUserIntimacyMapResp {
        return VelsanorNotice.GetUserIntimacyMapResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "getUserIntimacyMap fail,errorCode = $errorCode,ex = $e")
        holder.continuation?.resume(mutableMapOf())
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.GetUserIntimacyMapResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "getUserIntimacyMap onMessageSuccess,result = $result")
        // Code 0 with a null or empty map takes the else branch. It gives the same empty result as
        // a failure, so the waiter cannot tell a failure from having no data.
        if (result.code == 0 && !result.userIntimacyMap.isNullOrEmpty()) {
            holder.continuation?.resume(result.userIntimacyMap)
        } else {
            holder.continuation?.resume(mutableMapOf())
        }
    }

}
