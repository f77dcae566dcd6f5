/*
 * Shows one rounded avatar for each selected member. MemberSelectedHolder looks up the ImageView
 * once, when the holder is created, and convert loads logoUrl into it.
 */
package com.norvino.voicegroup.chat.memberselect.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.GlideImageLoader
import app.family.mention.MentionMember

/**
 * 群聊成员选择页的已选成员头像列表，仅显示被勾选成员的头像。
 */
class MemberSelectedListAdapter :
    BaseQuickAdapter<MentionMember, MemberSelectedListAdapter.MemberSelectedHolder>(R.layout.groupchat_item_selected_avatar) {

    override fun convert(helper: MemberSelectedHolder, item: MentionMember) {
        // If the URL or the view is null, nothing loads, and a recycled row keeps its old image.
        item.memberInfo?.userInfo?.logoUrl?.let {
            helper.avatarView?.let { view ->
                GlideImageLoader.loadRoundedImage(it, view, 14, 50, 50)
            }
        }
    }

    class MemberSelectedHolder(view: View) : BaseViewHolder(view) {
        val avatarView: ImageView? = view.findViewById(R.id.ivAvatar)
    }
}
