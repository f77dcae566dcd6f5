/*
 * Compresses and uploads the video of a message, then records the outcome. A null upload result
 * marks the message FAIL and writes it to the repository. Otherwise the view model updates the
 * message.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.util.IMChatUtils
import app.log3.Logger2

/**
 * parsePhoto：压缩并上传视频，失败时将消息标记为失败，成功时更新消息。
 */
internal suspend fun uploadParsedVideo(msg: Msg, fragment: ChatFragment) {
    // videoInfo must be non-null here, or this throws.
    val result = IMChatUtils.compressAndUploadVideo(msg.videoInfo!!, true)
    Logger2.info(fragment.TAG, "parsePhoto comprssAndUploadVideo complete $result")
    if (result == null) {
        msg.status = MsgStatus.FAIL
        IMDataRepository.updateMsgList(arrayOf(msg))
    } else {
        fragment.businessViewModel?.updateMsg(msg, true)
    }
}
