/*
 * Delivers recommended users from the RPC reply to an optional IDataCallback and records each user
 * in HomeRepository.recommendCache. With code 0, the callback gets the user list, or an empty list
 * when none came back. A nonzero code or a transport failure calls onDataNotAvailable.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorUser.GetRecommendUsersResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class RecommendUserCallback(private val callback: IDataCallback<List<VelsanorUser.RecommendUserInfo>>?) :
        VelsaNorRpcService.CallBack<GetRecommendUsersResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
        Logger2.errorFormatWithThrowable("HomeRepository", "getRecommendUserList.onMessageFail",
                throwable)
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(protoResponse: ProtoResponse<GetRecommendUsersResp>) {
        val resp = protoResponse.message
        val code = resp.code
        if (code == 0) {
            val recommendUserInfo = resp.recommendUserInfo
            // A null or empty array skips the cache and still reports success with an empty list.
            if (recommendUserInfo == null || recommendUserInfo.isEmpty()) {
                callback?.onDataLoaded(emptyList())
            } else {
                // Cache every recommended user by uid
                for (user in recommendUserInfo) {
                    // Keys come from userInfo.uid. A later entry with the same uid overwrites an
                    // earlier one, and entries from earlier calls are kept.
                    HomeRepository.recommendCache[user.userInfo.uid] = user
                }
                callback?.onDataLoaded(recommendUserInfo.toList())
            }
        } else {
            callback?.onDataNotAvailable(code, resp.message)
            Logger2.error("HomeRepository", "getRecommendUserList fail,errorcode:${resp.code}, message:${resp.message}")
        }
    }

    override fun get(): GetRecommendUsersResp = GetRecommendUsersResp()
}
