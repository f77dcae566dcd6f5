/*
 * Turns the result of an edit-topic RPC into one (code, message) callback, passing the service
 * result code and description on failure and the server's code and message on success, then
 * logging.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class EditCustomizeImTopicV2Callback(
    val callback: (Int, String) -> Unit ,

    ) : VelsaNorRpcService.CallBack<VelsanorNotice.EditCustomizeImTopicResp> {

    override fun get(): VelsanorNotice.EditCustomizeImTopicResp = VelsanorNotice.EditCustomizeImTopicResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        callback.invoke(errorCode.resultCode, errorCode.description)
        Logger2.info("ChatRepository", "editCustomizeImTopicV2 fail:$errorCode $e")
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.EditCustomizeImTopicResp>) {
        // A null server message becomes an empty string, so the callback's String parameter never
        // receives null.
        callback.invoke(response.message.code, response.message.message ?: "")
        Logger2.info("ChatRepository", "editCustomizeImTopicV2 success:${response.message}")
    }

}
