package event

import app.family.user.MessageBeans
import tv.athena.core.sly.SlyMessage

/**
 * Equality also depends on ChatMessage's own equals, not only msgNum.
 */
data class ReceiveNewMsgEvent(
    val msg: MessageBeans.ChatMessage,
    val msgNum: Int
) : SlyMessage
