/*
 * Runs when a real-identity verification step reports its outcome, and on success builds a
 * multi-recipient gift consume request and sends it through the Turnover protocol service. It
 * always clears the shared verification holder first. The request carries the sender from the user
 * service and account manager, the gift id and count, an expand JSON built by GiftUIService, the
 * channel id and one entry per target user. The success and failure paths go to two separate
 * callback objects, which share the same result callback, show-panel runnable and gift info.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.protocol.IProtocolService
import app.account.AccountManager
import app.log3.Logger2
import app.model2.ConsumeAndUseMultipleRequest
import app.model2.ConsumeAndUseMultipleResponse
import app.model2.TargetUser
import tv.athena.core.axis.Axis
import kotlin.jvm.internal.Ref

/**
 * 多人用户送礼回调
 * @param realIdentifySwitchVerify  实名开关验证
 * @param giftInfo                  礼物信息
 * @param sendCount                 赠送数量
 * @param giftUIService             送礼服务
 * @param autoBuy                   是否自动购买
 * @param extenndMap                扩展信息
 * @param giftChennelId             礼物渠道 ID
 * @param toUsers                   送礼目标
 * @param sendResultCallback        送礼结果回调
 * @param showGiftDialogCallback    展示礼物面板回调
 * @param sid                       SID
 */
class SendGiftToMultiUserVerifyCallback(
    private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
    private val giftInfo: GiftInfo,
    private val sendCount: Int,
    private val giftUIService: GiftUIService,
    private val autoBuy: Boolean?,
    private val extenndMap: HashMap<String, Long>,
    private val giftChennelId: Int,
    private val toUsers: List<VelsanorUser.UserInfo>,
    private val sendResultCallback: IDataCallback<ConsumeAndUseMultipleResponse>,
    private val showGiftDialogCallback: Runnable,
    private val sid: Long?
) : Function1<Boolean, Unit> {

    override fun invoke(result: Boolean) {
        Logger2.info("GiftUIService", "sendGiftToMultiUser verifyCompleteCallback")
        // Cleared before the result check, so the holder is emptied on both the pass and fail
        // paths.
        realIdentifySwitchVerify.element = null
        // A failed verification only logs and returns: no request is sent, and sendResultCallback
        // is not invoked.
        if (!result) {
            Logger2.info("GiftUIService", "setVerifyCompleteCallback false")
            return
        }
        val request = ConsumeAndUseMultipleRequest()
        // If the service or user info is missing, the sender nickname becomes an empty string and
        // createExtendJson gets null user info.
        val myUserInfo =
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        request.propsId = giftInfo.propsId
        val user = TargetUser()
        user.nickName = myUserInfo?.nickName ?: ""
        // The uid comes from AccountManager rather than the user info, so it is set even when user
        // info is missing.
        user.uid = AccountManager.getCurrentUserId()
        request.sender = user
        request.count = sendCount
        // A null autoBuy counts as true, so autoBuy = null passes true here.
        request.expand = giftUIService.createExtendJson(
            giftInfo,
            autoBuy ?: true,
            myUserInfo,
            extenndMap
        )
        request.channelId = giftChennelId
        // Keeps the order of toUsers and replaces a null nickname with an empty string; an empty
        // list gives an empty array.
        request.targetUsers = toUsers.map {
            TargetUser().apply {
                uid = it.uid
                nickName = it.nickName ?: ""
            }
        }.toTypedArray()

        val successCallback = SendGiftToMultiUserSuccessCallback(
            giftUIService,
            sendResultCallback,
            showGiftDialogCallback,
            giftInfo
        )
        val errorCallback = SendGiftToMultiUserFailCallback(
            giftUIService,
            showGiftDialogCallback,
            sendResultCallback,
            giftInfo
        )
        // Both headers carry the same sid text, and a null sid is written as the text "null".
        val headData = LinkedHashMap<String, String>()
        headData["X-Sid"] = "$sid"
        headData["X-Ssid"] = "$sid"
        val service: IProtocolService = Turnover.getService()
        service.consumeAndUseMultiple(request, successCallback, errorCallback, headData)
    }
}
