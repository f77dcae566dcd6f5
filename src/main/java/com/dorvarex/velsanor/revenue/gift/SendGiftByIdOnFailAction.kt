/*
 * Wraps one single-recipient send failure as a no-argument function so it can be posted to the
 * main thread. When run, it unpacks the failure's code and description into
 * GiftUIService.handleSendGiftByIdFailFor, along with the send context.
 */
package com.dorvarex.velsanor.revenue.gift

import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.lorranex.turnover.pay.base.IPayCallback
import protocol.ProtocolFailResult

internal class SendGiftByIdOnFailAction(
    private val service: GiftUIService,
    private val failResult: ProtocolFailResult,
    private val bizType: String,
    private val payCallback: IPayCallback<String>,
    private val toUser: VelsanorUser.UserInfo?,
    private val source: IPaySource,
    private val sendResultCallback: IDataCallback<StatsMessage>?
) : () -> Unit {
    /**
     * SendGiftByIdOnSuccessAction calls the same handler for non-success response codes, so both
     * failure paths end in one place.
     */
    override fun invoke() {
        service.handleSendGiftByIdFailFor(
            failResult.code,
            failResult.desc,
            bizType,
            payCallback,
            toUser,
            source,
            sendResultCallback
        )
    }
}
