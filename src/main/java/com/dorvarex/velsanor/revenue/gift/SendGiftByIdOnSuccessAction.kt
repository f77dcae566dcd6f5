/*
 * Decides on the main thread whether a completed single-recipient send really succeeded. It goes
 * by the response code, not by the fact that the transport reached onSuccess.
 */
package com.dorvarex.velsanor.revenue.gift

import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.lorranex.turnover.pay.base.IPayCallback
import protocol.ProtocolResponse

internal class SendGiftByIdOnSuccessAction(
    private val response: ProtocolResponse<StatsMessage>,
    private val sendResultCallback: IDataCallback<StatsMessage>?,
    private val service: GiftUIService,
    private val bizType: String,
    private val payCallback: IPayCallback<String>,
    private val toUser: VelsanorUser.UserInfo?,
    private val source: IPaySource
) : () -> Unit {
    override fun invoke() {
        // Example: code 1 passes the message to sendResultCallback, while any other code such as 0
        // is treated as a failure and sent with response.msg to handleSendGiftByIdFailFor.
        // payCallback is only passed on there and is not called here.
        when (response.code) {
            // 1 is the success code of the response
            1 -> {
                // If sendResultCallback is null, the success has no effect here.
                sendResultCallback?.onDataLoaded(response.message)
            }
            else -> {
                service.handleSendGiftByIdFailFor(
                    response.code,
                    response.msg,
                    bizType,
                    payCallback,
                    toUser,
                    source,
                    sendResultCallback
                )
            }
        }
    }
}
