/*
 * Binds the group chat square row of the session list, which has item type 7 and its own layout.
 * On every bind the avatar corner radius follows the shared avatar style, and then the group chat
 * icon URL from the page config is loaded into that avatar with a bundled drawable passed
 * alongside.
 */
package com.dorvarex.velsanor.im.ui.session.holder

import android.widget.ImageView
import app.diff.GroupChatSquareData
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.SessionTabs

class GroupChatSquareHolder : SimpleItemHolder<GroupChatSquareData>() {
    override fun getLayoutRes() = R.layout.im_item_seesion_group_chat_square

    override fun getItemType() = 7

    override fun bindData(item: ItemHelper, data: GroupChatSquareData, payload: List<Any>?) {
        // cv_avatar must be a RoundCornerImageView for styles 1 (8dp) and 2 (27dp), and other
        // styles leave its radius untouched.
        when(SessionTabs.getAvatarStyle()) {
            1 -> {
                item.getView<RoundCornerImageView>(R.id.cv_avatar).let {
                    it.setRoundCornerRadius(DisplayUtil.dipToPx(8))
                }
            }
            2 -> {
                item.getView<RoundCornerImageView>(R.id.cv_avatar).let {
                    it.setRoundCornerRadius(DisplayUtil.dipToPx(27))
                }
            }
        }

        item.getView<ImageView>(R.id.cv_avatar).loadImage(DataConfigManager.requirePageConfig().im.im_groupChatIconUrl,R.drawable.im_ic_session_group_chat_square)
    }
}
