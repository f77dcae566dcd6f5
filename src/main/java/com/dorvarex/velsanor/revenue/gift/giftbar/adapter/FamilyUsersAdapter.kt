/*
 * Shows family members as selectable avatars, each with a selection border and a badge for the
 * member's role. A full bind in convert loads the avatar, colors the border from isSelected and
 * picks the role badge. To change the selection, the caller flips isSelected on the instance held
 * in the adapter's data and then calls refreshSelection. That method finds the row by uid and
 * notifies it with the "selectedPayload" payload, so convertPayloads redraws only the border and
 * leaves the avatar image alone.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.revenue.R
import com.norvino.voicegroup.bean.FamilyMemberBean
import app.family.AlphaLevels
import app.log3.Logger2

class FamilyUsersAdapter :
    BaseQuickAdapter<FamilyUsersAdapter.FamilyTargetUser, BaseViewHolder>(R.layout.layout_item_gift_family_users) {


    /**
     * isSelected is a var so selection can be toggled in place and redrawn through
     * refreshSelection without replacing the list item.
     */
    data class FamilyTargetUser(val user: FamilyMemberBean, var isSelected: Boolean)

    override fun convert(helper: BaseViewHolder, item: FamilyTargetUser?) {
        item?.let {
            GlideUtilsKt.loadHeadImage(helper.getView<ImageView>(R.id.av_avatar), it.user.avatarUrl)

            // An unselected row gets a transparent border rather than no border, so the ring keeps
            // its place but is not seen.
            helper.getView<CircleImageView>(R.id.av_avatar)?.let { civ ->
                civ.setBorderColor(AppContext.getColor(if (it.isSelected) R.color.bg_40_ff6959 else R.color.transparent))
            }
            // Only three roleId values get a badge, and any other value hides it, so a recycled
            // view never keeps an icon from an earlier row.
            when (it.user.roleId) {
                AlphaLevels.levelMax -> {
                    helper.getView<ImageView>(R.id.img_icon)?.setVisible()
                    helper.getView<ImageView>(R.id.img_icon)?.setImageResource(R.drawable.ic_family_owner)
                }
                AlphaLevels.levelHigh -> {
                    helper.getView<ImageView>(R.id.img_icon)?.setVisible()
                    helper.getView<ImageView>(R.id.img_icon)?.setImageResource(R.drawable.ic_family_subowner)
                }
                AlphaLevels.levelMid -> {
                    helper.getView<ImageView>(R.id.img_icon)?.setVisible()
                    helper.getView<ImageView>(R.id.img_icon)?.setImageResource(R.drawable.ic_family_elders)
                }
                else -> {
                    helper.getView<ImageView>(R.id.img_icon)?.setGone()
                }
            }
        }
    }


    /**
     * Only the first payload is checked. For "selectedPayload" only the border color is redrawn,
     * from the item's current isSelected, and any other payload redraws nothing here.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: FamilyTargetUser?, payloads: MutableList<Any>) {
        if (item != null) {
            if (payloads.isNotEmpty()) {
                if (payloads[0] == "selectedPayload") {
                    Logger2.info("FamilyUsersAdapter", "selectedPayload")
                    helper.itemView.findViewById<CircleImageView>(R.id.av_avatar)?.let {
                        it.setBorderColor(AppContext.getColor(if (item.isSelected) R.color.bg_40_ff6959 else R.color.transparent))
                    }
                }
            }
        }
    }

    // Only the avatar border of the matching item is redrawn, via the "selectedPayload" payload.
    fun refreshSelection(user: FamilyTargetUser) {

        // Rows are matched by uid, not by identity, and only the first match is used. If no row
        // matches, indexOfFirst gives -1 and nothing is notified.
        val index = data.indexOfFirst {
            it.user.uid == user.user.uid
        }

        if (index != -1) {
            notifyItemChanged(index, "selectedPayload")
        }
    }
}
