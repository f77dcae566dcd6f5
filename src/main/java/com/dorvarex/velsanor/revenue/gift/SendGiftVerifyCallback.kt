/*
 * Sends the gift once real-name verification reports back. When invoked with true, it builds a
 * ConsumeAndUseRequest from the gift, the current user and the receiver, then calls Turnover
 * consumeAndUse. SendGiftConsumeSuccess and SendGiftConsumeFail are built from the same service,
 * receiver, channel and callbacks, so either outcome reaches the same sendResultCallback. When
 * invoked with false, it only logs.
 */
package com.dorvarex.velsanor.revenue.gift

import app.account.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlin.jvm.internal.Ref
import app.log3.Logger2
import app.model2.ConsumeAndUseRequest
import app.model2.StatsMessage
import tv.athena.core.axis.Axis
import java.util.HashMap

/**
 * 3、实名校验的回调里面发送礼物
 */
internal class SendGiftVerifyCallback(
        private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
        private val giftInfo: GiftInfo,
        private val toUser: VelsanorUser.UserInfo,
        private val sendCount:Int,
        private val extenndMap: HashMap<String, Long>?,
        private val giftService: GiftUIService,
        private val autoBuy: Boolean?,
        private val giftChennelId: Int,
        private val sendResultCallback: IDataCallback<StatsMessage>?,
        private val showGiftDialogCallback: Runnable?,
        private val sid : Long?
)
    : (Boolean) -> Unit {
    override fun invoke(complete: Boolean) {
        Logger2.info("GiftUIService", "sendGift verifyCompleteCallback $complete")

        // The shared holder is cleared before the result is checked, so the verifier reference is
        // dropped on both outcomes.
        realIdentifySwitchVerify.element = null


        if (!complete) {
            Logger2.info("GiftUIService", "setVerifyCompleteCallback false")
            return
        }

        val buffRequest = ConsumeAndUseRequest()
        buffRequest.propsId = giftInfo.propsId
        buffRequest.senderUid = AccountManager.getCurrentUserId()
        val user = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        // A missing user service or current user gives an empty sender nickname instead of
        // stopping the send.
        buffRequest.senderNickName = user?.nickName ?: ""
        buffRequest.recverUid = toUser.uid
        buffRequest.realRecverUid = toUser.uid // 是否需要水纹id之类？
        buffRequest.recverNickName = toUser.nickName
        buffRequest.realRecverNickName = toUser.nickName
        buffRequest.count = sendCount
        //礼物数量
        extenndMap?.put("surprisePropCount", sendCount.toLong())
        // A null autoBuy is treated as true when building the extend JSON.
        buffRequest.expand = giftService.createExtendJson(giftInfo, autoBuy ?: true, user, extenndMap)
        // The consume call below sends sid in both X-Sid and X-Ssid; a null sid becomes the text
        // "null" through the string template.
        buffRequest.channelId = giftChennelId
        // 发送验证消费流程服务
        Turnover.getService().consumeAndUse(buffRequest,
                SendGiftConsumeSuccess(giftService,sendResultCallback,toUser,showGiftDialogCallback,giftChennelId,giftInfo,autoBuy),
                SendGiftConsumeFail(giftService,toUser,showGiftDialogCallback, giftChennelId,sendResultCallback,giftInfo),
                mutableMapOf("X-Sid" to "$sid", "X-Ssid" to "$sid"))
    }
}
