/*
 * SlyMessage data class pairing a received chat message with an Int count.
 */
package event

import app.family.user.ChatMessage
import tv.athena.core.sly.SlyMessage

data class ReceiveNewMsgEvent(
    val msg: ChatMessage,
    val msgNum: Int
) : SlyMessage
