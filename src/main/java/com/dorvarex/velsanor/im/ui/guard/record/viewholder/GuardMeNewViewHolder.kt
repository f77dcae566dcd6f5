/*
 * Binds one ranked guard entry into im_guard_me_record as item type 3. bindData returns at once
 * when the item carries no guardItem. Otherwise it shows either a medal image or the numeric rank,
 * then fills in the avatar, nickname and guard value, and registers the tapped views as child
 * click targets.
 */
package com.dorvarex.velsanor.im.ui.guard.record.viewholder

import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardMeNewViewHolder : SimpleItemHolder<GuardRecordItem>() {
    override fun getItemType(): Int {
        return 3
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_guard_me_record
    }

    override fun bindData(itemHelper: ItemHelper, item: GuardRecordItem, payloads: List<Any>?) {
        // With no guardItem nothing is rebound, so a recycled view keeps whatever the previous
        // item left in it.
        val guardItem = item.guardItem ?: return
        // The top three ranks show a medal image, the rest show the rank number
        itemHelper.findViewById<View>(R.id.iv_guard_me_index).visibility = View.VISIBLE
        itemHelper.findViewById<View>(R.id.tv_guard_me_index).visibility = View.VISIBLE
        // Both rank views are made visible first because a recycled row may have had either one
        // hidden. Each branch below then hides the unused view and registers only the shown one
        // for clicks.
        when (item.index) {
            1 -> {
                itemHelper.addChildClickViewIds(R.id.iv_guard_me_index)
                itemHelper.setGone(R.id.tv_guard_me_index)
                itemHelper.setImageResource(R.id.iv_guard_me_index, R.drawable.guard_me_index_1) {}
            }
            2 -> {
                itemHelper.addChildClickViewIds(R.id.iv_guard_me_index)
                itemHelper.setGone(R.id.tv_guard_me_index)
                itemHelper.setImageResource(R.id.iv_guard_me_index, R.drawable.guard_me_index_2) {}
            }
            3 -> {
                itemHelper.addChildClickViewIds(R.id.iv_guard_me_index)
                itemHelper.setGone(R.id.tv_guard_me_index)
                itemHelper.setImageResource(R.id.iv_guard_me_index, R.drawable.guard_me_index_3) {}
            }
            else -> {
                itemHelper.addChildClickViewIds(R.id.tv_guard_me_index)
                itemHelper.setGone(R.id.iv_guard_me_index)
                // For example, index 7 hides the medal image and shows the text "7". An index of 0
                // or a negative index also lands in this branch.
                itemHelper.setText(R.id.tv_guard_me_index, item.index.toString())
            }
        }
        GlideUtilsKt.loadImage(itemHelper.findViewById<ImageView>(R.id.civ_guard_me_avatar), guardItem.avatar)
        itemHelper.setText(R.id.tv_guard_me_nickname, guardItem.nickname)
        // guardValue is shown in its plain toString form, with no formatting.
        itemHelper.setText(R.id.tv_guard_me_guardValue, guardItem.guardValue.toString())
        // The whole row container is registered for clicks in addition to the rank view registered
        // above.
        itemHelper.addChildClickViewIds(R.id.ll_new_guard_me)
    }
}
