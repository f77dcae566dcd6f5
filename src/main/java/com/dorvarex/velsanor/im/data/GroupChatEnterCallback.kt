/*
 * Answers whether a group chat entry is available by querying gameplay and activity details and
 * reporting a single Boolean to the callback. A failed request reports false. A successful one
 * reports true only if some detail in the response has type 2, so a null message or detail list
 * also yields false.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class GroupChatEnterCallback(val callback: (Boolean) -> Unit): VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        callback.invoke(false)
        Logger2.info("ChatRepository","getGroupChatEnter fail $errorCode")
    }
    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>) {
        // The code is only logged, not checked, so a nonzero code still reports true when a type 2
        // detail is present.
        val code = response.message?.code
        val result = response.message?.details?.toList()
        // a detail of type 2 means the group chat entry is available
        val groupChatDetail = result?.find { item ->
            item.type == 2
        }
        // Only the presence of a match matters, and find stops at the first one.
        val hasEnter = groupChatDetail != null
        callback.invoke(hasEnter)
        Logger2.info("ChatRepository","getGroupChatEnter success $code ${response.message.toString()} hasEnter：$hasEnter")
    }

    override fun get(): VelsanorLiveplay.QueryGameplayAndActivityDetailResp = VelsanorLiveplay.QueryGameplayAndActivityDetailResp()
}
