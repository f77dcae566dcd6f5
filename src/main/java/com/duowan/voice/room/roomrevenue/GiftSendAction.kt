/*
 * Handles the gift dialog's send click. A click with no gift, count or tab is dropped. In viewer
 * mode it sends one gift to every mic seat; otherwise it hands a single send to
 * RoomRevenueDataSource.sendGift. It is a function object matching the dialog's seven-argument
 * callback, and showGift builds it with the data source and the user the dialog opened for. The
 * callbacks it creates use that constructor user, while the single send targets the toUser
 * argument of the click.
 */
package com.duowan.voice.room.roomrevenue

import com.duowan.voice.videochat.utils.toUserInfoList
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.core.axis.Axis
import app.log3.Logger2
import java.util.HashMap

internal class GiftSendAction (
    private val source: RoomRevenueDataSource,
    private val toUser: VelsanorUser.UserInfo?
): (VelsanorUser.UserInfo?, GiftInfo?, Int?, Boolean?, Boolean?, GiftDialogScene?, GiftDialogTab?) -> Unit {

    override fun invoke(
        toUser: VelsanorUser.UserInfo?,
        giftOrNull: GiftInfo?,
        countOrNull: Int?,
        isBatchSendOrNull: Boolean?,
        isViewerOrNull: Boolean?,
        scene: GiftDialogScene?,
        tabOrNull: GiftDialogTab?
    ) {
        // The dialog's callback type allows nulls; without a gift, count or tab there is nothing
        // to send.
        val gift = giftOrNull ?: return
        val count = countOrNull ?: return
        val tab = tabOrNull ?: return
        // A null flag counts as false, so a click with no viewer or batch flag falls through to a
        // plain single-recipient send.
        val isBatchSend = isBatchSendOrNull == true
        val isViewer = isViewerOrNull == true

        Logger2.info(
            source.TAG,
            "send gift id = ${gift.propsId}, type = ${gift.type}"
        )

        if (isViewer) {
            val extInfo: HashMap<String, Long> = hashMapOf()
            // Marks the request as going to all guests and passes send type 3 to putSendType
            // before getSendType is read for the multi-user call.
            extInfo["isSendAllGuest"] = 1
            source.putSendType(extInfo, 3)

            val callback = GiftSendStatsCallbackAlt(gift, count, tab, this.toUser)
            val subCallback = GiftSendMultipleCallback(gift, count, tab, this.toUser)

            Logger2.info(source.TAG, "send normal gift to all mic seats")
            // Recipients are the userInfo of each entry in ZeusRoom.micStreamInfos, with null
            // entries mapped to null, then converted by toUserInfoList; if no IGiftUIService is
            // registered, nothing is sent.
            Axis.getService(IGiftUIService::class.java)?.sendGiftToMultiUser(
                toUserInfoList(ZeusRoom.micStreamInfos.map { it?.userInfo }),
                source.getSendType(),
                gift,
                count,
                ZeusSid.sid,
                isBatchSend,
                extInfo,
                RevenueDataSourceRunnable(source),
                subCallback
            )
        } else {
            // The send type is chosen inside sendGift from whether toUser is the user on mic
            // position 1.
            source.sendGift(
                toUser,
                gift,
                count,
                isBatchSend,
                GiftSendStatsCallback(gift, count, tab, this.toUser)
            )
        }
    }
}
