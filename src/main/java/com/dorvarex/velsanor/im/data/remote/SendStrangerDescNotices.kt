/*
 * Posts two system notices, in this order, to the receiver's conversation through msgCallback. The
 * first is the error's description or a default limit text, and the second is the send-gift hint.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.syroren.im.Error
import com.syroren.im.model.chat.Message

internal fun sendStrangerDescNotices(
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
                    if (err?.desc.isNullOrEmpty()) {
                        ResourceUtil.getString(R.string.im_stranger_messages_limit)
                    } else {
                        err?.desc ?: ""
                    }
                )
        }
    )
    source.msgCallback.onNewMsg(
        Msg(
            message.receiver.id
        ).apply {
            systemMsgInfo =
                SystemMsgInfo(
                    ResourceUtil.getString(R.string.im_stranger_messages_limit_sendgift_3)
                )
        }
    )
}
