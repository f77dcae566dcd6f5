/*
 * Picks out the single flipped chat entry for targetUid from a flipped chat map reply and passes
 * it to the caller. The callback gets null when the request fails, when the response code is
 * nonzero, or when the map is missing or holds no entry for that uid.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class FlippedChatCallback(val callback: ((RenleRaPrivilege.FlippedChat?) -> Unit)?,val targetUid: Long): VelsaNorRpcService.CallBack<RenleRaPrivilege.GetFlippedChatMapResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository","getFlippedChatMap fail,errorCode = $errorCode,ex = $e")
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.GetFlippedChatMapResp>) {
        val result = response.message
        Logger2.info("ChatRepository","getFlippedChatMap onMessageSuccess,result = $result")
        if ( result.code == 0 ) {
            // Only the target uid's entry is read, and every other entry in the map is dropped.
            callback?.invoke(result.flippedChatMap?.get(targetUid))
        } else {
            callback?.invoke(null)
        }
    }

    override fun get(): RenleRaPrivilege.GetFlippedChatMapResp = RenleRaPrivilege.GetFlippedChatMapResp()

}
