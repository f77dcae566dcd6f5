/*
 * Sends a guard gift through the gift UI service and reports the outcome to the optional callback.
 * On success it also shows a toast, sends the receiver an IM message carrying the gift, and logs
 * an event. On failure it only logs the event.
 */
package com.dorvarex.velsanor.im.util

import android.content.Context
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService

object GuardUtil {
    var guardTagA = ""
    var guardTagB = ""
    /**
     * 处理发送守护送礼和提示
     * @param context
     * @param imGiftInfo    礼物
     * @param awardNum  赠送的数量
     * @param userInfo   接收人
     * @param callback 回调
     */
    fun sendGuardInviteGift(
        context: Context,
        imGiftInfo: IMGiftInfo,
        awardNum: Int,
        userInfo: VelsanorUser.UserInfo,
        callback: ((Boolean) -> Unit)?
    ) {
        Logger2.info("GuardUtil", "sendGuardInviteGift $imGiftInfo ${userInfo.uid} $awardNum")
        // Stores the count on imGiftInfo, so the same object attached to the message below carries
        // it too.
        imGiftInfo.awardNum = awardNum
        // If the gift service is unavailable, the safe call skips everything, and the callback is
        // never invoked.
        Axis.getService(IGiftUIService::class.java)?.sendIMGift(
            context,
            userInfo,
            imGiftInfo.convertToGiftInfo(),
            awardNum
        ) { _, _, _, isSuccess, errorCode ->
            if (errorCode == 0) {
                // Success is judged only by errorCode being 0.
                ToastUtil.showToastResId(R.string.im_guard_send_guard_gift_suc)
                Msg(userInfo.uid)
                    .apply {
                        this.giftInfo = imGiftInfo
                        IMDataRepository.sendMsg(this)
                    }
                Axis.getService(IWellato::class.java)?.sendEvent("53001", "0005", "0", userInfo.uid.toString())
                callback?.invoke(true)
            } else {
                // The same event as on success, differing only in the third argument, "1" instead
                // of "0".
                Axis.getService(IWellato::class.java)?.sendEvent("53001", "0005", "1", userInfo.uid.toString())
                callback?.invoke(false)
            }
        }
    }

}
