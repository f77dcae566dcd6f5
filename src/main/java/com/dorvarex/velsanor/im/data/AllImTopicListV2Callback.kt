/*
 * Handles the reply to the query for all IM topic lists by posting a topic map into
 * ChatRepository.allImTopListData, so observers of that LiveData get the result rather than a
 * caller callback. Every outcome posts a non-null map: the server's topicWrapper on success, an
 * empty HashMap otherwise.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class AllImTopicListV2Callback :
    VelsaNorRpcService.CallBack<RenleRaYrpcNotice.QueryImTopicListV2Resp> {
    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Logger2.info("ChatRepository", "queryAllImTopicListV2 fail:$errorCode $ex")
        ChatRepository.allImTopListData.postValue(HashMap())
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaYrpcNotice.QueryImTopicListV2Resp>) {
        val resp = response.message
        // Example: code 0 with a null or empty topicWrapper takes the else branch, so observers
        // see an empty map, never null.
        if (resp.code == 0 && resp.topicWrapper?.isNotEmpty() == true) {
            ChatRepository.allImTopListData.postValue(resp.topicWrapper)
        } else {
            ChatRepository.allImTopListData.postValue(HashMap())
        }
        Logger2.info("ChatRepository", "queryAllImTopicListV2 success ${response.message.code} Topic size：${response.message.topicWrapper?.size}")
    }

    override fun get(): RenleRaYrpcNotice.QueryImTopicListV2Resp {
        return RenleRaYrpcNotice.QueryImTopicListV2Resp()
    }
}
