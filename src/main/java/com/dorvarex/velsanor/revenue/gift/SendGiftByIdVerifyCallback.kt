/*
 * Runs after the identity check for a single-recipient gift send finishes. If the check passed, it
 * builds a ConsumeAndUseRequest and sends it through the Turnover service. The shared Ref is
 * cleared first, so whoever holds it sees the check as finished whichever way it ended. Results
 * come back through SendGiftByIdSuccessCallback and SendGiftByIdFailCallback, which carry the same
 * send context and hand off to GiftUIService on the main thread.
 */
package com.dorvarex.velsanor.revenue.gift

import app.account.AccountManager
import app.log3.Logger2
import app.model2.ConsumeAndUseRequest
import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import tv.athena.core.axis.Axis
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.pay.base.IPayCallback
import kotlin.jvm.internal.Ref

class SendGiftByIdVerifyCallback(
    private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
    private val giftId: Int,
    private val toUser: VelsanorUser.UserInfo?,
    private val sendCount: Int,
    private val giftUIService: GiftUIService,
    private val giftInfo: GiftInfo,
    private val channelId: Int,
    private val sendResultCallback: IDataCallback<StatsMessage>?,
    private val bizType: String,
    private val payCallback: IPayCallback<String>,
    private val source: IPaySource
) : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) {
        Logger2.info("GiftUIService", "sendGiftById verifyCompleteCallback $verified")
        // The Ref is cleared before the verdict is checked, so a rejected check also releases the
        // reference.
        realIdentifySwitchVerify.element = null
        // A failed check ends here with only a log line; neither payCallback nor
        // sendResultCallback is told.
        if (!verified) {
            Logger2.info("GiftUIService", "setVerifyCompleteCallback false")
            return
        }

        // The user service may be absent; in that case the sender nickname falls back to an empty
        // string.
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val request = ConsumeAndUseRequest().apply {
            this.propsId = this@SendGiftByIdVerifyCallback.giftId
            this.senderUid = AccountManager.getCurrentUserId()
            this.senderNickName = userInfo?.nickName ?: ""
            // The recipient must be non-null on this path; its uid and nickname fill both the
            // recipient and the real-recipient fields.
            this.recverUid = toUser!!.uid
            this.realRecverUid = toUser!!.uid
            this.recverNickName = toUser!!.nickName
            this.realRecverNickName = toUser!!.nickName
            this.count = sendCount
            // The extension map sets playType to 1, target to 0 and roomType to 1 as Long values.
            // createExtendJson combines it with the gift and the sender info to build the expand
            // payload.
            this.expand = giftUIService.createExtendJson(
                giftInfo, true, userInfo, HashMap<String, Any>().apply {
                    put("playType", 1L)
                    put("target", 0L)
                    put("roomType", 1L)
                }
            )
            this.channelId = this@SendGiftByIdVerifyCallback.channelId
        }

        // Both callbacks get the same context, so success and failure reach the same handlers. The
        // header map sends X-Sid and X-Ssid as 0.
        Turnover.getService()
            .consumeAndUse(request, SendGiftByIdSuccessCallback(
                giftUIService, sendResultCallback, bizType, payCallback, toUser, source
            ), SendGiftByIdFailCallback(
                giftUIService, bizType, payCallback, toUser, source, sendResultCallback
            ), mutableMapOf<String, String>().apply {
                put("X-Sid", "0")
                put("X-Ssid", "0")
            })
    }
}
