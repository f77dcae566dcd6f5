/*
 * Turns the result of an add-topic RPC into one (code, message) callback; get supplies the empty
 * response object to fill, and both failure and success call that callback before logging.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class AddCustomizeImTopicV2Callback(
    val callback: (Int, String) -> Unit,

    ) : VelsaNorRpcService.CallBack<RenleRaYrpcNotice.AddNewImTopicV2Resp> {

    override fun get(): RenleRaYrpcNotice.AddNewImTopicV2Resp = RenleRaYrpcNotice.AddNewImTopicV2Resp()

    /**
     * Transport failures fill the callback's code slot with ServiceFailResult.resultCode, so
     * callers handle one shape for both outcomes.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        callback.invoke(errorCode.resultCode, errorCode.description)
        Logger2.info("ChatRepository", "addCustomizeImTopicV2 fail:$errorCode $e")
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaYrpcNotice.AddNewImTopicV2Resp>) {
        callback.invoke(response.message.code, response.message.message)
        Logger2.info("ChatRepository", "addCustomizeImTopicV2 success ${response.message}")
    }
}
