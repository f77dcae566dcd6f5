/*
 * Lists one-key-accost candidates, with each row showing an avatar, nickname, age, gender badge
 * and a tick toggle. BaseQuickAdapter inflates the row layout and calls convert, which hands the
 * item to ViewHolder.updateData. The tick state is stored on the item in isSelect, while the
 * highlighted row is the one whose uid equals selectedUid.
 */
package com.dorvarex.velsanor.home.accost

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.home.R
import kotlinx.android.synthetic.main.layout_one_key_accost_item.view.*

/**
 *@Description: 一键搭讪点一点的 Adapter
 */
class OneKeyAccostAdapter : BaseQuickAdapter<OneKeyAccostInfo, OneKeyAccostAdapter.ViewHolder>(R.layout.layout_one_key_accost_item) {

    // Read only at bind time, so a change shows only on rows that are bound again.
    var selectedUid = 0L

    @DontProguardClass
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun updateData(info: OneKeyAccostInfo?) {
            info?.apply {
                itemView.civ_avatar.loadHeadImage(this.info.avatarUrl, 68.dp)
                itemView.tv_nickname.text = this.info.nickName
                itemView.view_select.isSelected = isSelect
                // If the nested info or its uid is null, the comparison uses 0L, which equals the
                // default selectedUid.
                itemView.rl_bg.isSelected = selectedUid == this.info?.uid ?: 0L
                itemView.tv_age_sex.text = this.info.age.toString()
                itemView.tv_age_sex.setBackgroundResource(if (this.info.gender == 0) R.drawable.home_bg_gender_age_info_w else R.drawable.home_bg_gender_age_info_m)
                itemView.tv_age_sex.setCompoundDrawablesRelativeWithIntrinsicBounds(if (this.info.gender == 0) R.drawable.ico_female else R.drawable.ico_male, 0, 0, 0)

                itemView.view_select.setOnClickListener {
                    // The toggle flips isSelect on the item, not only on the view, so the tick
                    // survives when the row is recycled and bound again.
                    isSelect = !isSelect
                    itemView.view_select.isSelected = isSelect
                }
                // Registers rl_bg for the adapter's child-click callback, where row taps are
                // handled.
                addOnClickListener(R.id.rl_bg)
            }
        }
    }

    override fun convert(helper: ViewHolder, item: OneKeyAccostInfo?) {
        helper.updateData(item)
    }
}
