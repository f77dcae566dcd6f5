/*
 * Adapts the recommended-user RPC reply to a list callback that always receives a list and never
 * null, so a failure and an empty result look the same to the caller.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class ImRecommendUserListCallback(private val callback: ((List<VelsanorUser.UserInfo>) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorNotice.GetImRecommendUserListResp> {
    override fun get(): VelsanorNotice.GetImRecommendUserListResp {
        return VelsanorNotice.GetImRecommendUserListResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository", "getImRecommendUserList error : " + errorCode + ",msg = " + e)
        // A failure is reported as an empty list, not as an error.
        callback?.invoke(emptyList())
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.GetImRecommendUserListResp>) {
        Logger2.info("ChatRepository", "getImRecommendUserList success , result = " + response.message)
        // A null message or null userInfos also yields an empty list; otherwise the array is
        // copied into a List.
        callback?.invoke(response.message?.userInfos?.toList() ?: emptyList())
    }
}
