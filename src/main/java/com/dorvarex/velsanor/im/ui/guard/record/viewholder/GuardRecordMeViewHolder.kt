/*
 * Binds a guard record row into the shared im_item_guard_record layout as item type 2. bindData
 * first sets the visibility and height of the fl_main container from the item's index. Then, only
 * when guardItem is present, it fills in the rank, avatar, name, a fixed gift label, the remaining
 * guard days and the chat button, and registers that button for clicks.
 */
package com.dorvarex.velsanor.im.ui.guard.record.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardRecordMeViewHolder : SimpleItemHolder<GuardRecordItem>() {

    override fun getItemType(): Int {
        return 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_item_guard_record
    }

    @SuppressLint("CheckResult")
    override fun bindData(itemHelper: ItemHelper, item: GuardRecordItem, payloads: List<Any>?) {
        //界面复用的问题，导致条目样式被修改 需要恢复
        if (item.index == 1) {
            // Index 1 collapses the row to gone with zero height, so the first record takes no
            // space. Any other index restores visibility and a height of 86 dp converted to
            // pixels, which undoes a collapse left by recycling.
            itemHelper.findViewById<FrameLayout>(R.id.fl_main)?.apply {
                setGone()
                ViewLayoutUtil.setHeightValue(this, 0f)
            }
        } else {
            itemHelper.findViewById<FrameLayout>(R.id.fl_main)?.apply {
                setVisible()
                ViewLayoutUtil.setHeight(this, ScreenUtils2.dipToPx(86))
            }
        }

        // A null guardItem skips every field below, leaving the text and images from the row's
        // previous binding.
        val guardItem = item.guardItem
        if (guardItem != null) {
            itemHelper.setText(R.id.tv_index, item.index.toString())
            itemHelper.findViewById<ImageView>(R.id.civ_avatar).run {
                // A Glide manager is obtained for the ImageView's own context and loads the avatar
                // straight into it; no placeholder or transform is set here.
                GlideHelper.getManagerForContext(context).load(guardItem.avatar).into(this)
            }
            itemHelper.setText(R.id.tv_name, guardItem.nickname)
            itemHelper.setText(R.id.tv_send_text, "累计给我送礼")
            itemHelper.setTextColor(R.id.tv_send_text, Color.parseColor("#FF6959"))
            // This variant writes the remaining days into tv_send_num. It never sets tv_guard_day
            // or the color of tv_send_num, so those views keep whatever they already hold.
            itemHelper.setText(R.id.tv_send_num, "守护剩余${guardItem.leftDay}天")
            itemHelper.setTextColor(R.id.tv_chat, Color.parseColor("#FF6959"))
            itemHelper.setBackgroundRes(R.id.tv_chat, R.drawable.im_bg_guard_record_me_guard)
            itemHelper.addChildClickViewIds(R.id.tv_chat)
        }
    }
}
