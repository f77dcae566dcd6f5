/*
 * Interprets a consume response when invoked as a no-argument function. A response with code 1 and
 * a message is a success and goes to sendResultCallback.onDataLoaded. Anything else goes to
 * GiftUIService.handleSendGiftFailFor, as a failed request does.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.revenue.R
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage
import protocol.ProtocolResponse

internal class SendGiftSuccessAction(private val result: ProtocolResponse<StatsMessage>
                                    ,private val sendResultCallback: IDataCallback<StatsMessage>?
                                    , private val service: GiftUIService, private val toUser: VelsanorUser.UserInfo, private val showGiftDialogCallback: Runnable?, private val giftChennelId: Int, private val giftInfo: GiftInfo?, private val autoBuy: Boolean?)
    : () -> Unit {
    override fun invoke() {
        // Both conditions are required: code 1 with a null message still takes the failure path,
        // carrying code 1 and result.msg.
        if (result.code == 1 && result.message != null) {

            val response = result.message
            // The toast appears only when levelCode is 0 and autoBuy is exactly true; a null
            // autoBuy shows nothing.
            if (response.levelCode == 0 && autoBuy == true) {
                ToastUtil.showToast(AppContext.getString(R.string.revenue_room_toast_songli1))
            }
            sendResultCallback?.onDataLoaded(response)
        } else {
            GiftUIService.handleSendGiftFailFor(service, result.code, result.msg, toUser, showGiftDialogCallback, giftChennelId
                    ,sendResultCallback
            ,giftInfo)
        }
    }
}
