/*
 * Unwraps the gameplay and activity detail query for a nullable caller lambda. Only a response
 * with code 0 is passed on. A nonzero business code or a transport failure delivers null.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class IMGamesCallback(
    private val callback: ((VelsanorLiveplay.QueryGameplayAndActivityDetailResp?) -> Unit)?
) : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {
    override fun get(): VelsanorLiveplay.QueryGameplayAndActivityDetailResp = VelsanorLiveplay.QueryGameplayAndActivityDetailResp()

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>) {
        val result = response.message
        // Callers cannot tell a rejected request from a network failure, because both become null;
        // the reason appears only in the log.
        if (result.code == 0) {
            Logger2.info("ChatRepository", "queryIMGames response = ${response.message}")
            callback?.invoke(result)
        } else {
            Logger2.error("ChatRepository", "queryIMGames fail,errorcode:${result.code}, message:${result.message}")
            callback?.invoke(null)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable("ChatRepository", "queryIMGames.onMessageFail", e)
        callback?.invoke(null)
    }
}
