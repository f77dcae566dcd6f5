/*
 * Handles the StatsMessage result of a gift request and holds a shared GiftInfo reference, a
 * dialog tab and a target user, but both its success and failure handlers are empty, so every
 * result is dropped.
 */
package com.duowan.voice.room.roomrevenue

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlin.jvm.internal.Ref
import app.model2.StatsMessage

class GiftListSendCallback(
    private val giftInfoRef: Ref.ObjectRef<GiftInfo>,
    private val tab: GiftDialogTab,
    private val toUser: VelsanorUser.UserInfo?
) : IDataCallback<StatsMessage> {
    override fun onDataLoaded(data: StatsMessage) {
    }

    override fun onDataNotAvailable(code: Int, desc: String) {
    }

}
