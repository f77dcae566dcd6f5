/*
 * Handles the result of sending an unlock gift. On success it sends two messages through the
 * chat's business view model: a gift message built from the unlock-video message's gift info, then
 * a system notice. It then reports event "1". On failure it reports the error code instead.
 */
package com.dorvarex.velsanor.im.ui.chat

import tv.athena.core.axis.Axis
import app.model2.StatsMessage
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo

internal class GiftSendCallback(
    val fragment: ChatFragment,
    val user: MsgWithUser
) : IDataCallback<StatsMessage> {
    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        // Error -3 is reported as "2", and every other code is reported as its own number in text,
        // for example -1 as "-1".
        when (errorCode) {
            -3 -> Axis.getService(IWellato::class.java)?.sendEvent("20606", "0005", "2")
            else -> {
                Axis.getService(IWellato::class.java)?.sendEvent("20606", "0005", "$errorCode")
            }
        }
    }

    override fun onDataLoaded(data: StatsMessage) {
        // If the view model is missing, the message is built with id 0 and sendMessage is skipped
        // by the safe call.
        ChatFragment.getBusinessViewModel(fragment)?.userId.let {
            val msg = Msg(it ?: 0L)
            msg.giftInfo = user.msg.unblockVideoInfo?.ungBlockGiftInfo
            // The gift message is flagged for automatic award with a count of one.
            msg.giftInfo?.autoAward = true
            msg.giftInfo?.awardNum = 1
            ChatFragment.getBusinessViewModel(fragment)?.sendMessage(msg)
        }

        // The system notice is sent after the gift message, so it follows it in the chat.
        ChatFragment.getBusinessViewModel(fragment)?.userId.let {
            val msg = Msg(it ?: 0L)
            msg.systemMsgInfo = SystemMsgInfo(
                ResourceUtil.getString(R.string.im_video_chat_send_gift_msg)
            )
            ChatFragment.getBusinessViewModel(fragment)?.sendMessage(msg, true)
        }

        Axis.getService(IWellato::class.java)?.sendEvent("20606", "0005", "1")
    }

}
