/*
 * Receives the StatsMessage result of the single-recipient send that GiftSendAction passes to
 * RoomRevenueDataSource.sendGift; it stores the gift, count, tab and target user, and both
 * handlers do nothing.
 */
package com.duowan.voice.room.roomrevenue

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage

class GiftSendStatsCallback(
    private val giftInfo: GiftInfo,
    private val count: Int,
    private val tab: GiftDialogTab,
    private val toUser: VelsanorUser.UserInfo?
) : IDataCallback<StatsMessage> {

    override fun onDataLoaded(data: StatsMessage) {

    }

    override fun onDataNotAvailable(code: Int, desc: String) {

    }
}
