/*
 * Receives the response to the multi-recipient send started in GiftSendAction's viewer branch and
 * keeps the gift, count, dialog tab and target user, but both handlers are empty, so responses and
 * errors are discarded.
 */
package com.duowan.voice.room.roomrevenue

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.ConsumeAndUseMultipleResponse

class GiftSendMultipleCallback(
    private val giftInfo: GiftInfo,
    private val count: Int,
    private val tab: GiftDialogTab,
    private val toUser: VelsanorUser.UserInfo?
) : IDataCallback<ConsumeAndUseMultipleResponse> {

    override fun onDataLoaded(data: ConsumeAndUseMultipleResponse) {

    }

    override fun onDataNotAvailable(code: Int, desc: String) {

    }
}
