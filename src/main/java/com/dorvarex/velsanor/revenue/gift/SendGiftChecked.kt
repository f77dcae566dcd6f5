/*
 * Checks whether a gift may go to one receiver, then starts the send. It reads the receiver's ban
 * status through IFollowService. If the block, cancelled-account or banned flag is set, it reports
 * the refusal to the caller and returns. Otherwise it looks up the gift and calls
 * service.sendGiftById with a SendGiftCallback that carries the same sendResultCallback.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import app.log3.Logger2
import app.model2.StatsMessage
import tv.athena.core.axis.Axis

/**
 * 送礼前置（是否有拉黑）
 *
 */
internal suspend  fun sendGiftChecked(
        receiverUid: Long,
        sendGiftGuideDialog: Boolean,
        sendResultCallback: IDataCallback<StatsMessage>?,
        service: GiftUIService,
        giftId: Int,
        usedChannel: Int,
        autoBuy: Boolean?,
        sendCount: Int,
        bizType: String,
        sendMsg: Boolean?
) {

    // The query runs only when Axis returns a service. With none, rsp and banStatus stay null and
    // each flag below reaches isTrueValue as null.
    val rsp = Axis.getService(IFollowService::class.java)?.queryUserRelationAndBannedStatus(receiverUid)
    val banStatus = rsp?.banStatus
    var enableSendGift = true


    // The branches are tested in order and only the first match runs, so a receiver who is both
    // blocked and banned gets the block message.
    when {
        isTrueValue(banStatus?.blockedByToUser) || isTrueValue(banStatus?.doubleBlock) -> {
            // With the guide dialog, the refusal is shown as a toast and the caller gets
            // onDataLoaded(null), which the cast to a nullable type permits. Otherwise the caller
            // gets onDataNotAvailable with code -999 and the same text.
            if (sendGiftGuideDialog) {
                ToastUtil.showToastResId(R.string.im_rejected_messages)
                (sendResultCallback as IDataCallback<StatsMessage?>?)?.onDataLoaded(null)
            } else {
                sendResultCallback?.onDataNotAvailable(-999, AppContext.getString(R.string.im_rejected_messages))
            }
            enableSendGift = false
        }

        isTrueValue(banStatus?.registerOut) -> {
            if (sendGiftGuideDialog) {
                ToastUtil.showToastResId(R.string.im_rejected_account_cancellation)
                (sendResultCallback as IDataCallback<StatsMessage?>?)?.onDataLoaded(null)
            } else {
                sendResultCallback?.onDataNotAvailable( -999, AppContext.getString(R.string.im_rejected_account_cancellation))
            }
            enableSendGift = false
        }

        isTrueValue(banStatus?.udbBannedStatus) -> {
            if (sendGiftGuideDialog) {
                ToastUtil.showToastResId(R.string.im_rejected_account_ban)
                (sendResultCallback as IDataCallback<StatsMessage?>?)?.onDataLoaded(null)
            } else {
                sendResultCallback?.onDataNotAvailable( -999, AppContext.getString(R.string.im_rejected_account_ban))
            }
            enableSendGift = false
        }

    }


    // A refused send ends here, so neither the gift lookup nor sendGiftById runs.
    if (!enableSendGift) {
        Logger2.info("GiftUIService", "h5 sendGiftV1 enableSendGift false")
        return
    }

    // Only the uid is set on the receiver here.
    val receiverUser = VelsanorUser.UserInfo()
    receiverUser.uid = receiverUid

    // If the gift is missing in usedChannel, a second lookup uses channel 1902. A gift missing
    // from both is only logged, and sendGiftById still receives the null gift.
    var gift = service.findGift(giftId,usedChannel)
    if(gift == null){
        // 当前渠道找不到时，再从渠道 1902 查找
        gift = service.findGift(giftId, 1902)
    }

    if(gift == null){

        Logger2.info("GiftUIService", "sendGiftV1 err, gift not found")
    }


    service.sendGiftById(receiverUser, giftId, gift, autoBuy = autoBuy, usedChannel,sendCount,bizType,SendGiftCallback(sendMsg, usedChannel, receiverUid,giftId,sendCount,gift,sendResultCallback), null, IPaySource.EMPTY);



}
