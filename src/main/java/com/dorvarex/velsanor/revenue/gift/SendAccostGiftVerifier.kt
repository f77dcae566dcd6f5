/*
 * Runs as the completion callback of a real-identity verification before sending an accost gift.
 * It first drops the shared verifier reference, stops if verification failed, and otherwise builds
 * a ConsumeAndUseRequest from the current user and toUser and submits it through Turnover. Both
 * the success and failure responses are handled on the main thread via giftUIService. Code 1 is
 * forwarded to sendResultCallback as data; any other outcome shows the frozen-account dialog for
 * -5 or a toast for other codes, and then reports onDataNotAvailable. The caller must supply a
 * non-null toUser, and an Activity context whenever code -5 can occur.
 */
package com.dorvarex.velsanor.revenue.gift

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.account.AccountManager
import app.log3.Logger2
import app.model2.ConsumeAndUseRequest
import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.ISuccess
import revenue.RevenueDialogHelper
import tv.athena.core.axis.Axis
import kotlin.jvm.internal.Ref

class SendAccostGiftVerifier(private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
                             private val giftId: Int,
                             private val toUser: VelsanorUser.UserInfo?,
                             private val sendCount: Int,
                             private val giftUIService: GiftUIService,
                             private val sendResultCallback: IDataCallback<StatsMessage>?,
                             private val context: Context) : Function1<Boolean, kotlin.Unit> {
    override fun invoke(it: Boolean) {
        Logger2.info("GiftUIService", "sendAccostGift verifyCompleteCallback")
        // Cleared before checking the result, so the holder releases the verifier whether or not
        // verification passed.
        realIdentifySwitchVerify.element = null
        if (!it) {
            Logger2.info("GiftUIService", "setVerifyCompleteCallback false")
            return
        }
        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val requestConsumeAndUse = ConsumeAndUseRequest()
        requestConsumeAndUse.propsId = giftId
        requestConsumeAndUse.senderUid = AccountManager.getCurrentUserId()
        // Sender nickname becomes empty when the user service or its current user info is
        // unavailable.
        requestConsumeAndUse.senderNickName = userInfo?.nickName ?: ""
        // toUser is nullable in the constructor, but the !! here throws NullPointerException if it
        // is null.
        requestConsumeAndUse.recverUid = toUser!!.uid
        requestConsumeAndUse.realRecverUid = toUser!!.uid
        requestConsumeAndUse.recverNickName = toUser!!.nickName
        requestConsumeAndUse.realRecverNickName = toUser!!.nickName
        requestConsumeAndUse.count = sendCount
        // These entries are passed with the current user info into createExtendJson, whose result
        // becomes the request's expand field.
        val biDate = HashMap<String, Long>()
        biDate["playType"] = 1
        biDate["target"] = 0
        biDate["roomType"] = 1
        requestConsumeAndUse.expand = giftUIService.createExtendJson(null, true, userInfo, biDate)
        requestConsumeAndUse.actionType = 1902
        // Both callbacks post their work through runOnMainThread because they show dialogs and
        // toasts. The trailing map is sent as the X-Sid and X-Ssid headers, both set to "0".
        Turnover.getService().consumeAndUse(requestConsumeAndUse, ISuccess {
            Logger2.info("GiftUIService", "sendAccostGift sendGiftToUser success,result:${it.message}")
            giftUIService.runOnMainThread {
                // Only code 1 counts as delivered; any other code arriving through the success
                // callback is still reported as a failure.
                if (it.code == 1) {
                    sendResultCallback?.onDataLoaded(it.message)
                } else {
                    if (it.code == -5) {
                        // Casting context to Activity throws ClassCastException if a non-Activity
                        // context was passed.
                        RevenueDialogHelper.showFrozenDialog(context as Activity)
                    } else {
                        val failReason = giftUIService.getFailReason(it.code, it.msg)
                        // A toast is shown only when getFailReason returns non-empty text.
                        if (!TextUtils.isEmpty(failReason)) {
                            ToastWrapUtil.showToast(failReason)
                        }
                    }
                    // A null msg is replaced by an empty string, so the callback always receives a
                    // non-null message.
                    sendResultCallback?.onDataNotAvailable(it.code, it.msg ?: "")
                }
            }
        }, IFail { failResult, _ ->
            Logger2.info("GiftUIService", "sendAccostGift sendGiftToUser fail,code:${failResult.code},failReason:${failResult.desc}")

            giftUIService.runOnMainThread {
                // Mirrors the success-path error handling, so the caller sees a transport failure
                // and a rejected response in the same way.
                if (failResult.code == -5) {
                    RevenueDialogHelper.showFrozenDialog(context as Activity)
                } else {
                    val failReason = giftUIService.getFailReason(failResult.code, failResult.desc)
                    if (!TextUtils.isEmpty(failReason)) {
                        ToastWrapUtil.showToast(failReason)
                    }
                }

                sendResultCallback?.onDataNotAvailable(failResult.code, failResult.desc ?: "")
            }
        }, mapOf(Pair("X-Sid", "0"), Pair("X-Ssid", "0")))
    }
}
