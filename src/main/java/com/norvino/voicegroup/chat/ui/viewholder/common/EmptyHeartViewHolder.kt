/*
 * Defines the placeholder row for the EMPTY_HEADER message type, which shows a fixed layout and
 * binds no message data.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.view.paging.ItemTypeHolder

class EmptyHeartViewHolder : ItemTypeHolder<MsgWithUser2>() {
    /**
     * Nothing is bound here, so the row looks the same whatever message is passed in.
     */
    override fun convert(
        item: ItemHelper,
        data: MsgWithUser2?,
        payloads: List<Any>?
    ) {
    }

    override fun getItemType(): Int {
        return MsgType.EMPTY_HEADER.ordinal
    }

    override fun getLayoutRes(): Int = R.layout.groupchat_item_chat_msg_empty_heart
}
