/*
 * Binds a flipped-invite card from the message's flippedInviteInfo: title, content, subtitle and a
 * photo. The open-router button is shown and registered for child clicks on received messages and
 * hidden on sent ones, while bindData fills the shared card content.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import android.view.View
import android.widget.RelativeLayout
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class FlippedInviteHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId() =
        R.layout.im_row_send_heart_invite

    override fun getItemType() = MsgType.FLIPPED_INVITE.ordinal

    override fun onBindReceived(item: ItemHelper, data: MsgWithUser) {
        item.getView<View>(R.id.tv_open_router).visibility = View.VISIBLE
        // Registering the button id lets the adapter's child-click handling react to taps on it.
        item.addChildClickViewIds(R.id.tv_open_router)
        item.addChildClickViewIds(R.id.tv_open_router)
    }

    override fun onBindSent(item: ItemHelper, data: MsgWithUser) {
        item.setGone(R.id.tv_open_router)
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payload: List<Any>?) {
        super.bindData(item, data, payload)
        (item.getView(R.id.ll_heart_invite) as RelativeLayout).setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        // Without invite info this returns early, leaving the title, content, subtitle and image
        // unset by this method.
        val flippedInvite = data.msg.flippedInviteInfo ?: return
        item.setText(R.id.tv_title, flippedInvite.title)
        item.setText(R.id.tv_content, flippedInvite.content)
        item.setText(R.id.tv_open, flippedInvite.subTitle)
        item.getView<ImageView>(R.id.iv_intimate_heart).apply {
            // The photo is requested at 72 by 57 dp.
            loadImageWithListener(flippedInvite.photoUrl, 72.dp, 57.dp)
        }
    }
}
