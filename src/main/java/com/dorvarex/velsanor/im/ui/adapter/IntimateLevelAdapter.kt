/*
 * Renders one row per intimacy level config and styles it by three states: unlocked, locked but
 * next to reach, or locked further ahead. The next level is found by comparing each item's level
 * with currentLevel, which the host sets; a change affects only rows bound afterwards. The
 * privilege detail button is registered as a child click target, so clicks reach the host through
 * the BaseQuickAdapter child-click listener rather than being handled here.
 */
package com.dorvarex.velsanor.im.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.im.R

class IntimateLevelAdapter :
    BaseQuickAdapter<RenleRaPrivilege.IntimacyConfig, BaseViewHolder>(R.layout.im_intimate_level_item) {
    /**
     * Level the user has reached; with currentLevel 3, only the item at level 4 counts as next.
     */
    var currentLevel = 0
    override fun convert(holder: BaseViewHolder, item: RenleRaPrivilege.IntimacyConfig?) {
        item?.run {
            // Background and icon check unlock first, but the text colors, detail button style and
            // typeface below follow isNextLevel alone.
            var isNextLevel = (level == currentLevel + 1)
            // Unlocked rows and locked rows beyond the next level share the white background; only
            // the locked next level gets the highlighted one.
            val bgID = if (unlock) {
                R.drawable.bg_white_rad8
            } else {
                if (isNextLevel) {
                    R.drawable.bg_intimate_level_unlock_item_rad8
                } else {
                    R.drawable.bg_white_rad8
                }
            }

            holder.getView<ConstraintLayout>(R.id.layout_item)?.setBackgroundResource(bgID)
            //状态ICON依赖以下为当前等级，既level-1

            val statusIconResid = if (unlock) {
                R.drawable.ic_intimate_level_unlocked
            } else {
                if (isNextLevel) {
                    R.drawable.ic_intimate_level_next
                } else {
                    R.drawable.ic_intimate_level_locked
                }
            }

            holder.getView<TextView>(R.id.tv_current_level)?.run {
                // The level number is the format argument, so for example level 4 fills the
                // string's placeholder with 4.
                text = String.format(ResourceUtil.getString(R.string.im_intimate_level_format), level)
                setTextColor(Color.parseColor(if (isNextLevel) "#FFFFFF" else "#FF37A8"))
            }
            holder.getView<ImageView>(R.id.ic_status)?.run {
                setImageResource(statusIconResid)
            }

            holder.getView<TextView>(R.id.tv_level_title)?.run {
                setTextColor(Color.parseColor(if (isNextLevel) "#FFFFFF" else "#000000"))
                text = levelTitle
            }

            holder.getView<TextView>(R.id.tv_unlock_intimacy_value)?.run {
                // Hidden once unlocked; the text is still filled in, so it reads correctly if a
                // recycled row becomes visible again.
                visibility = if (unlock) View.GONE else View.VISIBLE
                text =
                    String.format(
                        ResourceUtil.getString(R.string.im_intimate_level_to_up),
                        intimacyValue
                    )
            }

            holder.getView<TextView>(R.id.tv_level_desc)?.run {
                setTextColor(Color.parseColor(if (isNextLevel) "#FFFFFF" else "#9F6464"))
                text = welfareDesc
            }

            holder.getView<TextView>(R.id.tv_privilege_detail)?.run {
                setBackgroundResource(
                    if (isNextLevel) R.drawable.im_bg_privilege_detail_btn_unlocked
                    else R.drawable.im_bg_privilege_detail_btn_locked
                )

                setTextColor(Color.parseColor(if (isNextLevel) "#DB4C99" else "#925757"))
                // Bold marks the next level's detail button; other rows reset to the default
                // typeface so recycled rows do not keep it.
                typeface = if (isNextLevel) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }

            // Registers the view for BaseQuickAdapter's child click callback on every bind.
            holder.addOnClickListener(R.id.tv_privilege_detail)
        }
    }
}
