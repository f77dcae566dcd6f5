/*
 * Completes an image message once its upload ends. On success, the returned url goes into the
 * flash picture part or the image part, the pending flag is cleared and the message is sent. On
 * failure, only an error toast is shown.
 */
package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.message.business.FlashPicMessage
import com.norvino.voicegroup.chat.repository.HummerRepository
import app.log3.Logger2
import app.family.user.ChatMessage
import tv.athena.util.toast.ToastUtil

/**
 * Callback for send image message
 * 发送图片消息的回调
 */
class SendImageMsgCallback(
    private val viewModel: GroupChatViewModel,
    private val isFlashPickChecked: Boolean,
    private val msg: ChatMessage
) : (Boolean, String) -> Unit {

    override fun invoke(isSuccess: Boolean, url: String) {
        val tag = viewModel.tag
        Logger2.info(
            tag,
            "upload finish pic  is success $isSuccess ,$isFlashPickChecked  url $url"
        )

        if (isSuccess) {
            if (isFlashPickChecked) {
                (msg.msgBusiness as? FlashPicMessage)?.let {
                    // The url is set only when msgBusiness is a FlashPicMessage, yet the message
                    // is sent below in either case.
                    it.originUrl = url
                }
            } else {
                msg.msgImage?.let {
                    it.imagePath = url
                }
            }
            msg.pendingFlag = false
            HummerRepository.sendMessage(msg)
        } else {
            ToastUtil.showToastById(R.string.groupchat_chat_pic_up_local_error)
        }
    }
}
