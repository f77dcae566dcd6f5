/*
 * Reports a message along with the messages around it. Their report texts are joined into a
 * bracketed, comma-separated list, sent with the reported sender's uid, and a success toast is
 * then shown on the main thread.
 */
package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.repository.GroupChatRepository
import com.norvino.voicegroup.chat.repository.HummerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.family.user.ChatMessage
import tv.athena.util.toast.ToastUtil

/**
 * Handler for reporting group message
 */
class ReportGroupMsgHandler(
    private val msg: ChatMessage
) {

    suspend fun execute() {
        val sb = StringBuilder()
        sb.append("[")

        val messages = HummerRepository.getMsgsAround(msg)


        // Messages without report text are skipped and add no entry.
        for (message in messages) {
            val reportText = message.getReportText()
            if (reportText != null) {
                sb.append(reportText).append(",")
            }
        }
        // Drops the trailing comma. Texts a and b give "[a,b]"; if no message had report text, the
        // content is just "[]".
        if (sb.endsWith(",")) sb.deleteCharAt(sb.length - 1)
        sb.append("]")
        val content = sb.toString()

        GroupChatRepository.reportGroupMsg(msg.senderUid, content)

        withContext(Dispatchers.Main) {
            ToastUtil.showToastById(R.string.groupchat_chat_report_group_success)
        }
    }
}
