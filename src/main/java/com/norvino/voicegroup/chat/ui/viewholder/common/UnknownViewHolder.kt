/*
 * Fallback holder for UNKNOWN-type messages; it supplies only a layout and the item type, leaving
 * binding to the base holder.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.ui.viewholder.AbstractViewHolder

/**
 * 未知类型的消息
 */
internal class UnknownViewHolder : AbstractViewHolder() {

    override fun getContentLayoutId(): Int = R.layout.groupchat_item_chat_msg_unknow

    override fun getItemType(): Int = MsgType.UNKNOWN.ordinal
}
