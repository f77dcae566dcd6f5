/*
 * Renders a group-chat invitation card. After the base message binding, it fills in the group
 * name, a formatted member count and a rounded group image, then registers the card root for
 * child-click handling.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class GroupChatInviteHolder : AbsMsgHolder<MsgWithUser>() {

    override fun getItemType() = MsgType.FAMILY_INVITE.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_layout_share_group_chat
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)

        // A message without group info keeps only the base binding, so no fields or click id are
        // set.
        val familyInfo = data.msg.groupChatMsgInfo ?: return

        item.setText(R.id.tv_group_name, familyInfo.groupName)
        item.setText(R.id.tv_group_member_num,
            String.format(AppContext.getString(R.string.im_group_chat_share_mem_num), familyInfo.groupMemberNumber))
        item.itemView.findViewById<ImageView?>(R.id.iv_group_image)?.apply {
            // The image is requested at 42dp square with a corner radius of 12.
            GlideUtilsKt.loadRoundedImage(this, url = familyInfo.groupHeaderUrl, width = 42.dp(), height = 42.dp(), radius = 12)
        }

        item.addChildClickViewIds(R.id.cl_groupchat_root)
    }
}
