/*
 * Receives the protocol failure of a single-recipient gift send and passes it to an action that
 * GiftUIService runs on the main thread. The action carries the send context captured at
 * construction, so handleSendGiftByIdFailFor always runs on the main thread rather than on the
 * thread that delivered the callback.
 */
package com.dorvarex.velsanor.revenue.gift

import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.protocol.IFail
import protocol.ProtocolFailResult

class SendGiftByIdFailCallback(
    private val giftUIService: GiftUIService,
    private val bizType: String,
    private val payCallback: IPayCallback<String>,
    private val toUser: VelsanorUser.UserInfo?,
    private val source: IPaySource,
    private val sendResultCallback: IDataCallback<StatsMessage>?
) : IFail {
    /**
     * The exception argument is dropped; only the code and description inside failResult reach the
     * handler.
     */
    override fun onFail(failResult: ProtocolFailResult, e: Exception?) {
        giftUIService.runOnMainThread(
            SendGiftByIdOnFailAction(
                giftUIService,
                failResult,
                bizType,
                payCallback,
                toUser,
                source,
                sendResultCallback
            )
        )
    }
}
