/*
 * Declares the chat row for family-creation tip messages, shown with a fixed layout and no
 * per-message data.
 */
package com.norvino.voicegroup.chat.ui.viewholder.business

import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.view.paging.ItemTypeHolder
import app.chat.session.MsgWithUser2

class FamilyCreationTipsViewHolder : ItemTypeHolder<MsgWithUser2>() {
    override fun getItemType(): Int = MsgType.FAMILYCREATIONTIPS.ordinal

    override fun getLayoutRes(): Int = R.layout.groupchat_item_chat_msg_creation_tip

    /**
     * Left empty, so every bind shows the layout as inflated, whatever the message holds.
     */
    override fun convert(item: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {

    }
}
