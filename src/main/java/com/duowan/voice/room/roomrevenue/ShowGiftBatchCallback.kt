/*
 * A function object for the gift dialog's package send-all click, given to showGift along with the
 * data source and the target user; its invoke ignores the receiver, the gift list and the tab.
 */
package com.duowan.voice.room.roomrevenue

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo

internal class ShowGiftBatchCallback(
    private val source: RoomRevenueDataSource,
    private val toUser: VelsanorUser.UserInfo?
) : (VelsanorUser.UserInfo?, List<GiftInfo>?, GiftDialogTab?) -> Unit {

    override fun invoke(
        receiver: VelsanorUser.UserInfo?,
        batchGifts: List<GiftInfo>?,
        tab: GiftDialogTab?
    ) {
    }
}
