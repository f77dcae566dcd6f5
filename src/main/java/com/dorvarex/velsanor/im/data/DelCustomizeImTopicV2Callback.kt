/*
 * Reduces the result of a delete-topic RPC to a Boolean callback and posts a TopicRefreshEvent on
 * the Sly bus after any delivered response.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

class DelCustomizeImTopicV2Callback(
    val callback: (Boolean) -> Unit,
) : VelsaNorRpcService.CallBack<RenleRaYrpcNotice.DelImTopicV2Resp> {

    override fun get(): RenleRaYrpcNotice.DelImTopicV2Resp {
        return RenleRaYrpcNotice.DelImTopicV2Resp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "delCustomizeImTopicV1 fail:$errorCode $e")
        callback.invoke(false)
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaYrpcNotice.DelImTopicV2Resp>) {
        // True only when the server code is 0; the refresh event below follows any delivered
        // response, whatever its code, so a response with code 3 still triggers a refresh.
        callback.invoke(response.message.code == 0)
        Sly.post(TopicRefreshEvent())
        Logger2.info("ChatRepository", "delCustomizeImTopicV1 success:${response.message}")
    }
}
