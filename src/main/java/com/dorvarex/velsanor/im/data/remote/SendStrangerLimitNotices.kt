/*
 * Posts two system notices to the receiver's conversation through msgCallback: a limit text chosen
 * by error code, then the send-gift hint. The error's own description is never shown here.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.syroren.im.Error
import com.syroren.im.model.chat.Message

internal fun sendStrangerLimitNotices(
    message: Message,
    err: Error?,
    source: IMRemoteDataSource
) {
    // Code 30001 selects im_stranger_messages_limit_3; any other code, or a null err, selects
    // im_stranger_messages_limit.
    if (err?.code == 30001) {
        source.msgCallback.onNewMsg(
            Msg(
                message.receiver.id
            ).apply {
                systemMsgInfo =
                    SystemMsgInfo(
                        ResourceUtil.getString(R.string.im_stranger_messages_limit_3)
                    )
            }
        )
    } else {
        source.msgCallback.onNewMsg(
            Msg(
                message.receiver.id
            ).apply {
                systemMsgInfo =
                    SystemMsgInfo(
                        ResourceUtil.getString(R.string.im_stranger_messages_limit)
                    )
            }
        )
    }
    // This is sent after the limit notice on both branches, so the hint always comes second.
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
