/*
 * Adapts the turnover ISuccess callback for a consume request. It logs the raw response and passes
 * it, with the send context, to service.runOnMainThread as a SendGiftSuccessAction, which decides
 * whether the response counts as a success.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.protocol.ISuccess
import app.log3.Logger2
import app.model2.StatsMessage
import protocol.ProtocolResponse

//消费成功，发送礼物
class SendGiftConsumeSuccess(private val service: GiftUIService, private val sendResultCallback: IDataCallback<StatsMessage>?, private val toUser: VelsanorUser.UserInfo,private val showGiftDialogCallback: Runnable?, private val giftChannelId: Int,private val giftInfo: GiftInfo?, private val autoBuy: Boolean?):ISuccess<StatsMessage>{
    override fun onSuccess(result: ProtocolResponse<StatsMessage>) {
        Logger2.info("GiftUIService", "sendGift sendGiftToUser resp,result:$result")
        // autoBuy is forwarded only so the action can decide whether to show its toast.
        service.runOnMainThread(SendGiftSuccessAction(result, sendResultCallback, service, toUser, showGiftDialogCallback, giftChannelId, giftInfo, autoBuy))
    }
}
