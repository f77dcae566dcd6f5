/*
 * Lets a message type produce report text from a chat message.
 */
package com.norvino.voicegroup.chat.data.entity.message

import app.family.user.ChatMessage

interface IReportMessage {
    fun getReportText(msg: ChatMessage): String
}
