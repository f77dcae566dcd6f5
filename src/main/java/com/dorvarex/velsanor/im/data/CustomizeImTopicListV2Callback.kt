/*
 * Adapts the reply to a single-tab IM topic list query into a caller lambda that receives either
 * the whole response or null. Null covers a failed request, a non-zero code and a null or empty
 * topicWrapper, so the caller cannot tell these cases apart. tabType only selects which entry's
 * topic count is written to the log.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class CustomizeImTopicListV2Callback constructor(
    val callback: (result: RenleRaYrpcNotice.QueryImTopicListV2Resp?) -> Unit,
    val tabType: Int
) : VelsaNorRpcService.CallBack<RenleRaYrpcNotice.QueryImTopicListV2Resp> {
    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Logger2.info("ChatRepository", "queryImTopicListV2 tabType:$tabType fail:$errorCode $ex")
        callback.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaYrpcNotice.QueryImTopicListV2Resp>) {
        val resp = response.message
        if (resp.code == 0 && resp.topicWrapper?.isNotEmpty() == true) {
            callback.invoke(resp)
        } else {
            callback.invoke(null)
        }
        Logger2.info(
            "ChatRepository",
            "queryImTopicListV2 success tabType:$tabType：${response.message.code} Topic size：${response.message.topicWrapper?.get(
                tabType
            )?.topics?.size}"
        )
    }

    /**
     * Returns a new empty response object on each call, so no instance is shared between requests.
     */
    override fun get(): RenleRaYrpcNotice.QueryImTopicListV2Resp {
        return RenleRaYrpcNotice.QueryImTopicListV2Resp()
    }
}
