/*
 * Adapts the kiss lottery gift RPC reply to a callback that takes a nullable list of gift groups,
 * mapping transport failures and non-zero codes to an empty list.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class KissLotteryGiftCallback(private val callback: ((List<RenleRaMission.KissLotteryGiftGroup>?) -> Unit)?) : VelsaNorRpcService.CallBack<RenleRaMission.GetKissLotteryGiftResp> {
    override fun get(): RenleRaMission.GetKissLotteryGiftResp {
        return RenleRaMission.GetKissLotteryGiftResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository", "getKissLotteryGift error : " + errorCode + ",msg = " + e)
        // A failure sends an empty list rather than null.
        callback?.invoke(emptyList())
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaMission.GetKissLotteryGiftResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "getKissLotteryGift success , result = " + result)
        if (result.code == 0) {
            // With code 0 the group array is copied into a List; if groupList is null the callback
            // gets null, unlike the failure paths.
            callback?.invoke(result.groupList?.toList())
        } else {
            callback?.invoke(emptyList())
        }
    }
}
