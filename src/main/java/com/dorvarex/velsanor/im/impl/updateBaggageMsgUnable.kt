/*
 * Finds a stored message by uuid, replaces the enabled send-button URL with the unable URL in its
 * rich text, and saves it.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.IMDataRepository

internal suspend fun IMChatService.updateBaggageMsgUnable(uuid: String) {
    IMDataRepository.getMsgByUuid(uuid)?.let { msg ->
        (msg.systemMsgInfo?.richTextContent ?: "").takeIf {
            // Empty or missing text skips the save.
            it.isNotEmpty()
        }?.replace(
            getSendBtnEnableUrl(), getSendBtnUnableUrl()
        )?.also { content ->
            msg.systemMsgInfo?.run {
                richTextContent = content
            }
            IMDataRepository.updateMsgList(arrayOf(msg))
        }
    }
}
