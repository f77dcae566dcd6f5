/*
 * Finds a stored message by uuid, replaces the miss-you button URL with the unable URL in its rich
 * text, and saves it.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.IMDataRepository

internal suspend fun IMChatService.updateMissYouMsgUnable(uuid: String) {
    IMDataRepository.getMsgByUuid(uuid)?.let { msg ->
        (msg.systemMsgInfo?.richTextContent ?: "").takeIf {
            // Empty or missing text skips the save; text without the URL is still saved unchanged.
            it.isNotEmpty()
        }?.replace(
            getMissYouButtonUrl(), getMissYouUnableUrl()
        )?.also { content ->
            msg.systemMsgInfo?.run {
                richTextContent = content
            }
            IMDataRepository.updateMsgList(arrayOf(msg))
        }
    }
}
