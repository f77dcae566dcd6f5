/*
 * Shows an unblock-video-chat card whose title, content and 80dp gift icon come from
 * unblockVideoInfo. Received rows show the gift price and a send-gift button registered for child
 * clicks; sent rows hide both.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class UnblockVideoMsgHolder : AbsMsgHolder<MsgWithUser>(){
    override fun getItemType(): Int
        = MsgType.UNBLOCK_VIDEO.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_unblock_video_chat
    }

    override fun onBindReceived(helper: ItemHelper, data: MsgWithUser) {
        // A null anywhere along the chain gives tv_price a null text.
        helper.setText(R.id.tv_price, data.msg.unblockVideoInfo?.ungBlockGiftInfo?.price?.toString())
        helper.setVisible(R.id.tv_price)
        helper.setVisible(R.id.tv_send_gift)
        helper.addChildClickViewIds(R.id.tv_send_gift)
    }

    override fun onBindSent(helper: ItemHelper, data: MsgWithUser) {
        helper.setGone(R.id.tv_price)
        helper.setGone(R.id.tv_send_gift)
    }

    override fun bindData(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(helper, data, payloads)
        // Without unblockVideoInfo, title, content and icon keep whatever was bound before.
        val giftInfo = data.msg.unblockVideoInfo ?: return
        helper.setText(R.id.tv_title, giftInfo.title)
        helper.setText(R.id.tv_content, giftInfo.content)
        val imageView = helper.itemView.findViewById<ImageView>(R.id.iv_gift)
        // Both sides are 80dp converted to pixels; a null icon URL is still passed to the loader.
        GlideUtilsKt.loadImage(imageView, giftInfo.ungBlockGiftInfo?.icon, dp(80), dp(80))
    }
}
