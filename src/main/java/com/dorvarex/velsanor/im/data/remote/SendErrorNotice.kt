/*
 * Shows a send failure in the conversation. It hands msgCallback a new Msg for the receiver whose
 * system text is the error's desc, or empty when err or desc is null.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.syroren.im.Error
import com.syroren.im.model.chat.Message

internal fun sendErrorNotice(
    message: Message,
    err: Error?,
    source: IMRemoteDataSource
) {
    source.msgCallback.onNewMsg(
        Msg(
            message.receiver.id
        ).apply {
            systemMsgInfo =
                SystemMsgInfo(
                    err?.desc ?: ""
                )
        }
    )
}
