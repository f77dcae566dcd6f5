/*
 * Acts as the success listener for the consume request built in SendGiftByIdVerifyCallback. It
 * logs the whole response and posts a SendGiftByIdOnSuccessAction to the main thread. That action
 * decides by response code whether to report success or route to failure handling.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log3.Logger2
import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.protocol.ISuccess
import protocol.ProtocolResponse

class SendGiftByIdSuccessCallback(
    private val giftUIService: GiftUIService,
    private val sendResultCallback: IDataCallback<StatsMessage>?,
    private val bizType: String,
    private val payCallback: IPayCallback<String>,
    private val toUser: VelsanorUser.UserInfo?,
    private val source: IPaySource
) : ISuccess<StatsMessage> {
    override fun onSuccess(response: ProtocolResponse<StatsMessage>) {
        // This line is logged before the code is checked, so responses that later go down the
        // failure path also appear here as success.
        Logger2.info("GiftUIService", "sendGiftById sendGiftToUser success,result:$response")
        giftUIService.runOnMainThread(
            SendGiftByIdOnSuccessAction(
                response,
                sendResultCallback,
                giftUIService,
                bizType,
                payCallback,
                toUser,
                source
            )
        )
    }
}
