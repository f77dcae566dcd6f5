/*
 * Sends a gift invite message only when the user's intimacy value reaches a configured threshold.
 * The value comes from the stored session when it holds one above -1, and from getUserIntimacy
 * otherwise. Below the threshold, a toast on the main thread names the required value instead.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.yy.spf.proto.nano.SpfImcustom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2

suspend fun IMChatService.sendGiftInviteMsgCoroutine(uid: Long, giftInfo: SpfImcustom.GiftInfo) {
    val session = IMDataRepository.getSessionByUid(uid)
    // A stored value of -1 or less counts as unknown, so a stored 0 is still used directly.
    val intimateValue = if (session != null && session.intimateValue > -1) {
        Logger2.info(logTag, "sendGiftInviteMsg 数据库有数据且从服务器获取过的")
        session.intimateValue.toLong()
    } else {
        Logger2.info(logTag, "sendGiftInviteMsg 数据库无数据查网络")
        getUserIntimacy(uid)
    }

    Logger2.info(logTag, "sendGiftInviteMsg intimateValue:$intimateValue")

    val config = AppConfigV2.get2(AppConfigKey.INTIMACY, IntimateConfig::class.java)
    // The threshold falls back to 500 when the config entry or its field is null. For example, a
    // value of 499 against 500 shows the failure toast.
    val threshold = config?.intimacyGiftInviteValue ?: 500L

    if (intimateValue >= threshold) {
        val msg = Msg(uid)
        //将GiftInfo消息体转化为GiftInviteInfo的消息体
        msg.giftInviteInfo = GiftInviteInfo(IMGiftInfo().convertFromPb(giftInfo))
        msg?.let {
            IMDataRepository.sendMsg(it, true)
        }
    }else {
        Logger2.info(logTag, "sendGiftInviteMsg 没达到亲密度，不让发$threshold")
        // The threshold fills the string's format argument.
        withContext(Dispatchers.Main) {
            ToastWrapUtil.showToast(ResourceUtil.getResources().getString(R.string.im_gift_invite_fail, threshold))
        }
    }

}
