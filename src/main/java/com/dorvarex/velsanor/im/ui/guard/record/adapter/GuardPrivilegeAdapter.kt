/*
 * Renders one card per guard level with a formatted level title, then either the remaining time
 * for an unlocked level or a price button for a locked one, plus at most two highlighted
 * privileges. convert hides every toggled view first and then shows the ones this item needs. It
 * registers the title and the price button as child clicks, so the host handles taps through the
 * adapter's child-click callback. Finally it rewrites the card's margins from its position so the
 * first and last cards get wider outer margins.
 */
package com.dorvarex.velsanor.im.ui.guard.record.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.AppContext.AppResources
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.BooleanUtils.setGone
import com.dorvarex.velsanor.framework.util.BooleanUtils.setVisible
import com.dorvarex.velsanor.im.R
import app.profile.info.isCurrentUserMale

class GuardPrivilegeAdapter(
) : BaseQuickAdapter<Guard.GuardLevelInfo, BaseViewHolder>(R.layout.layout_guard_level_privilege_item) {
    override fun convert(holder: BaseViewHolder, item: Guard.GuardLevelInfo?) {
        // A null item binds nothing, so the recycled holder keeps whatever it showed before.
        item?:return
        val holderView = holder.itemView
        val tvPrivilegeLevel = holder.getView<TextView>(R.id.tv_privilege_level)
        val ivOpenPrompt = holder.getView<ImageView>(R.id.iv_open_prompt)
        val llPrivilegeOne = holder.getView<LinearLayout>(R.id.ll_privilege_one)
        val ivPrivilegeOne = holder.getView<ImageView>(R.id.iv_privilege_one)
        val tvPrivilegeOne = holder.getView<TextView>(R.id.tv_privilege_one)
        val llPrivilegeTwo = holder.getView<LinearLayout>(R.id.ll_privilege_two)
        val ivPrivilegeTwo = holder.getView<ImageView>(R.id.iv_privilege_two)
        val tvPrivilegeTwo = holder.getView<TextView>(R.id.tv_privilege_two)
        val tvRemainingTime = holder.getView<TextView>(R.id.tv_remaining_time)
        val flGotoGuard = holder.getView<FrameLayout>(R.id.fl_goto_guard)
        val tvGuardPrice = holder.getView<TextView>(R.id.tv_guard_price)
        // The format resource receives level and then name, so its placeholders must take them in
        // that order.
        tvPrivilegeLevel.text = String.format(
            AppResources.getString(R.string.im_guard_privilege_level),
            item.level,
            item.name
        )

        // Hide all toggled views first. The holder is recycled and the branches below only
        // make views visible.
        setGone(llPrivilegeOne)
        setGone(llPrivilegeTwo)
        setGone(tvRemainingTime)
        setGone(ivOpenPrompt)
        setGone(flGotoGuard)
        
        // Unlocked levels show the remaining time taken from statusDes, while locked levels show
        // only the price button.
        if (item.unlock) {
            setVisible(tvRemainingTime)
            setVisible(ivOpenPrompt)
            tvRemainingTime.text = String.format(
                AppResources.getString(R.string.im_guard_privilege_remainder_time),
                item.statusDes
            )
        } else {
            setVisible(flGotoGuard)
            // Male users see the gift price, and a missing giftInfo passes null to the format.
            // Other users see a fixed prompt to use baggage gifts first.
            if (isCurrentUserMale()) {
                tvGuardPrice.text = String.format(
                    AppResources.getString(R.string.im_guard_privilege_consume_diamonds),
                    item.giftInfo?.price
                )
            } else {
                tvGuardPrice.text = AppResources.getString(R.string.im_guard_use_baggage_gift_first)
            }

        }
        // index counts the slots already filled. Only entries with showOutside take a slot: the
        // first goes to slot one and the second to slot two. Later entries are skipped because the
        // when has no branch for 2. Example: flags false, true, true, true fill the slots with
        // entries 2 and 3 and ignore entry 4.
        var index = 0
        // A null levelPrivilege leaves both slots hidden, as the reset above set them.
        item.levelPrivilege?.run {
            forEach {
                if (it.showOutside) {
                    when (index) {
                        0 -> {
                            setVisible(llPrivilegeOne)
                            GlideUtilsKt.loadImageWithListener(ivPrivilegeOne, it.image)
                            tvPrivilegeOne.text = it.name
                            index++
                        }
                        1 -> {
                            setVisible(llPrivilegeTwo)
                            GlideUtilsKt.loadImageWithListener(ivPrivilegeTwo, it.image)
                            tvPrivilegeTwo.text = it.name
                            index++
                        }
                    }
                }
            }
        }

        // These taps reach the host through the adapter's child-click listener, not through the
        // item click.
        holder.addOnClickListener(R.id.tv_privilege_level)
        holder.addOnClickListener(R.id.fl_goto_guard)
        
        val currentPosition = holder.bindingAdapterPosition
        val params = holderView.layoutParams
        (params as? RecyclerView.LayoutParams)?.run {
            // Position 0 is matched before the last index, so a one-item list gets only the
            // first-item margins (54 dp start, 0 end). Middle cards get a 16 dp start as the gap
            // to the previous card. The last card also gets a 54 dp end.
            when (currentPosition) {
                0 -> {
                    //第一个item需要居中效果
                    marginStart = DisplayUtil.dipToPx(54)
                    marginEnd = 0
                }
                data.size - 1 -> {
                    //最后一个item需要居中效果
                    marginStart = DisplayUtil.dipToPx(16)
                    marginEnd = DisplayUtil.dipToPx(54)
                }
                else -> {
                    marginStart = DisplayUtil.dipToPx(16)
                    marginEnd = 0
                }
            }
        }
        // Reassigning the params makes the view lay out again with the new margins.
        holderView.layoutParams = params
    }

}
