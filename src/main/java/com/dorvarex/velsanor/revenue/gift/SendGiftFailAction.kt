/*
 * Holds the context of a failed consume request. When invoked as a no-argument function, it
 * forwards the fail code and description to GiftUIService.handleSendGiftFailFor. Being a () ->
 * Unit lets SendGiftConsumeFail pass it straight to service.runOnMainThread.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage
import protocol.ProtocolFailResult

internal class SendGiftFailAction(private val service: GiftUIService,
                                  private val failResult: ProtocolFailResult,
                                  private val toUser: VelsanorUser.UserInfo,
                                  private val showGiftDialogCallback: Runnable?,
                                  private val giftChennelId: Int
        , private val sendResultCallback: IDataCallback<StatsMessage>?
                                  ,private val giftInfo: GiftInfo?)
    : () -> Unit {
    override fun invoke() {
        // The receiver, dialog callback, channel id, result callback and gift pass through
        // unchanged.
        GiftUIService.handleSendGiftFailFor(service,failResult.code, failResult.desc, toUser, showGiftDialogCallback, giftChennelId
                ,sendResultCallback,giftInfo)
    }
}
