/*
 * Binds a guard record row into the same im_item_guard_record layout as item type 1. bindData
 * follows the same two stages as the type 2 holder. First, fl_main is collapsed or restored
 * according to the index. Then, only when guardItem exists, the rank, avatar, name, gift count and
 * remaining days are filled in, and the chat button is styled and registered for clicks.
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

class GuardRecordOtherViewHolder : SimpleItemHolder<GuardRecordItem>() {

    override fun getItemType(): Int {
        return 1
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_item_guard_record
    }

    @SuppressLint("CheckResult")
    override fun bindData(itemHelper: ItemHelper, item: GuardRecordItem, payloads: List<Any>?) {

        //界面复用的问题，导致条目样式被修改 需要恢复
        if (item.index == 1) {
            // Index 1 hides fl_main with a height of 0, so that entry occupies no space. Any other
            // index makes it visible again at 86 dp converted to pixels.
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

        // Without a guardItem the method stops after the height step, so no field is rebound.
        val guardItem = item.guardItem
        if (guardItem != null) {
            itemHelper.setText(R.id.tv_index, item.index.toString())
            itemHelper.findViewById<ImageView>(R.id.civ_avatar).run {
                GlideHelper.getManagerForContext(context).load(guardItem.avatar).into(this)
            }
            itemHelper.setText(R.id.tv_name, guardItem.nickname)
            itemHelper.setText(R.id.tv_send_text, "累计给ta送礼")
            // giftNum is followed by a unit suffix, so 12 gives "12个". This holder also sets the
            // color of that count.
            itemHelper.setText(R.id.tv_send_num, "${guardItem.giftNum}个")
            itemHelper.setTextColor(R.id.tv_send_num, Color.parseColor("#8966FF"))
            // Here the remaining days go to the separate tv_guard_day view, while tv_send_num
            // carries the gift count.
            itemHelper.setText(R.id.tv_guard_day, "守护剩余${guardItem.leftDay}天")
            itemHelper.setTextColor(R.id.tv_chat, Color.parseColor("#8966FF"))
            itemHelper.setBackgroundRes(R.id.tv_chat, R.drawable.im_bg_guard_record_guard_me)
            itemHelper.addChildClickViewIds(R.id.tv_chat)
        }
    }
}
