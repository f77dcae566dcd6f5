/*
 * Adds a rejection notice to the conversation: a new Msg keyed by the receiver's id, with the
 * im_rejected_messages string as its system text, goes to the data source's msgCallback.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.syroren.im.model.chat.Message

internal fun sendRejectedNotice(
    message: Message,
    source: IMRemoteDataSource
) {
    source.msgCallback.onNewMsg(
        Msg(
            message.receiver.id
        ).apply {
            systemMsgInfo =
                SystemMsgInfo(
                    ResourceUtil.getString(R.string.im_rejected_messages).toString()
                )
        }
    )
}
