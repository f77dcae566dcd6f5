/*
 * Handles the reply to the TopImTopicV2 RPC. It reports the outcome to the supplied callback as a
 * Boolean and asks topic lists to refresh whenever a response arrives.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import app.log3.Logger2
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

class TopCustomizeImTopicV2Callback(private val callback: (Boolean) -> Unit): VelsaNorRpcService.CallBack<RenleRaYrpcNotice.TopImTopicV2Resp> {

    override fun get(): RenleRaYrpcNotice.TopImTopicV2Resp = RenleRaYrpcNotice.TopImTopicV2Resp()

    /**
     * On failure the callback gets false and no refresh event is posted.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Logger2.info("ChatRepository", "topCustomizeImTopicV2 fail:$errorCode $msg")
        callback.invoke(false)
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaYrpcNotice.TopImTopicV2Resp>) {
        // The callback gets true only for code 0. The TopicRefreshEvent below is still posted for
        // non-zero codes.
        callback.invoke(response.message.code == 0)
        // 通知刷新列表
        Sly.post(TopicRefreshEvent())
        Logger2.info("ChatRepository", "topCustomizeImTopicV2 success:${response.message}")
    }
}
