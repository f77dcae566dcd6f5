/*
 * Renders a gift message row. After the base holder binds the common parts, it forces the content
 * row left-to-right, then fills in the receiver and the gift's icon, name and count from the
 * message's gift data. Both helpers read the same nullable chain and do nothing when any link in
 * it is null.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import android.widget.LinearLayout
import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.viewholder.AbstractViewHolder
import com.norvino.voicegroup.util.GlideImageLoader

/**
 * "groupchat_item_chat_msg_gift"
 */
class GiftViewHolder : AbstractViewHolder() {

    override fun getContentLayoutId(): Int {
        return R.layout.groupchat_item_chat_msg_gift
    }


    override fun getItemType(): Int {
        return MsgType.GIFT.ordinal
    }
    override fun convert(item: ItemHelper, msgWithUser: MsgWithUser2?, list: List<Any>?) {
        super.convert(item, msgWithUser, list)
        // The row is forced left-to-right so the receiver and gift parts keep their order under a
        // right-to-left locale.
        val root = item.getView<LinearLayout>(R.id.llContent)
        root.layoutDirection = LinearLayout.LAYOUT_DIRECTION_LTR
        bindReceiver(item, msgWithUser, list)
        bindGiftInfo(item, msgWithUser, list)
    }

    /**
     * 收礼人
     */
    fun bindReceiver(item: ItemHelper, msgWithUser: MsgWithUser2?, list: List<Any>?) {
        // This runs only when the gift has a receiver list; a null list leaves the receiver views
        // as they were.
        msgWithUser?.msg?.msgGift?.giftRecvUsers?.run {
            // An empty list means the gift went to everyone, so a shared label replaces the name
            // and no avatar is shown.
            if (isEmpty()) {
                item.setTextRes(R.id.ivReceiveName, R.string.groupchat_chat_all_users)
                item.setGone(R.id.ivReceiveAvatar)
            } else {
                // Only the first receiver is shown, even when the list holds more; a missing name
                // or avatar becomes an empty string.
                item.setText(R.id.ivReceiveName, getOrNull(0)?.name ?: "")
                item.setVisible(R.id.ivReceiveAvatar)
                GlideImageLoader.loadRoundedImage(getOrNull(0)?.avatar ?: "", item.getView(R.id.ivReceiveAvatar), 11)
            }
        }
    }


    fun bindGiftInfo(item: ItemHelper, msgWithUser: MsgWithUser2?, list: List<Any>?) {
        msgWithUser?.msg?.msgGift?.apply {
            GlideImageLoader.loadRoundedImage(giftIcon, item.getView(R.id.tvGiftIcon))
            // For example, giftName "Rose" and giftNum 3 give "Rose x3".
            val info = "$giftName x$giftNum"
            item.setText(R.id.tvGiftInfo, info)
        }
    }
}
