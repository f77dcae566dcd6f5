/*
 * Adapts the turnover IFail callback for a consume request. On failure it wraps the fail result
 * and the send context in a SendGiftFailAction and hands it to service.runOnMainThread.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.protocol.IFail
import app.model2.StatsMessage
import protocol.ProtocolFailResult

//消费失败，直接发送失败
class SendGiftConsumeFail(private val service: GiftUIService,
                                   private val toUser: VelsanorUser.UserInfo,
                                   private val showGiftDialogCallback: Runnable?,
                                   private val giftChannelId: Int,
                                   private val sendResultCallback: IDataCallback<StatsMessage>?,
                                   private val giftInfo: GiftInfo?)
   : IFail {
    /**
     * Only failResult reaches the action; the error argument is not used.
     */
    override fun onFail(failResult: ProtocolFailResult, error: Exception?) {
        service.runOnMainThread(SendGiftFailAction(service,failResult,toUser,showGiftDialogCallback,giftChannelId,sendResultCallback,giftInfo))
    }
}
