package com.norvino.voicegroup.chat.ui.viewholder.business

import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.ui.view.paging.ItemHelper
import com.norvino.voicegroup.chat.ui.view.paging.ItemTypeHolder
import com.norvino.voicegroup.chat.ui.viewholder.common.ChatItemHolder

/**
 * Row for family-creation tips. Its layout needs no data.
 */
class FamilyCreationTipsViewHolder : ItemTypeHolder<ChatItemHolder.ChatItemData>() {
    override fun getItemType(): Int = MsgType.FAMILYCREATIONTIPS.ordinal

    override fun getLayoutRes(): Int = R.layout.groupchat_item_chat_msg_creation_tip

    /**
     * Nothing is bound, so data and payloads are ignored.
     */
    override fun bindItem(item: ItemHelper, data: ChatItemHolder.ChatItemData?, payloads: MutableList<Any>?) {

    }
}
