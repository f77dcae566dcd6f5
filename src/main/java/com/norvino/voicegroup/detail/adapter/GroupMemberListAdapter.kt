/*
 * Binds each group member row, showing an age badge styled by gender, a rounded avatar, the
 * nickname and, for some roles, a role badge. Avatar taps go to the listener stored by setEvent,
 * along with the tapped view's id and the bound item. The click lambda reads the listener field
 * only when a tap happens, so calling setEvent after rows are bound still takes effect. Rows are
 * recycled, so the role badge is hidden before it is decided again.
 */
package com.norvino.voicegroup.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.family.GFamilyMemberInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvino.voicegroup.R
import com.norvino.voicegroup.bean.GGenderType
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.TypefaceCache

/**
 * 群成员适配器
 */
class GroupMemberListAdapter : BaseQuickAdapter<GFamilyMemberInfo, GroupMemberListAdapter.GroupMemberListHolder>(R.layout.groupchat_item_group_member) {

    /**
     * Stays null until setEvent is called, and until then the safe call drops taps without any
     * effect.
     */
    private var eventListener: ((Int, GFamilyMemberInfo) -> Unit)? = null

    override fun convert(holder: GroupMemberListHolder, item: GFamilyMemberInfo) {
        val info = item.userInfo
        holder.tvAge?.apply {
            // The typeface is set only when the cache returns one, otherwise the recycled TextView
            // keeps whatever typeface it already had.
            val tf = TypefaceCache.getTypeface("HagoNumber.ttf", context)
            if (tf != null) {
                typeface = tf
            }
            // Any gender value other than MALE gets the female background and icon.
            if (info.gender == GGenderType.MALE) {
                setBackgroundResource(R.drawable.groupchat_shape_male)
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_male, 0, 0, 0)
            } else {
                setBackgroundResource(R.drawable.groupchat_shape_female)
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_female, 0, 0, 0)
            }
            text = "${info.age}"
        }
        holder.ivAvatar?.let {
            GlideImageLoader.loadRoundedImage(info.logoUrl, it, 26, 50, 50)
            it.setOnClickListener { view ->
                eventListener?.invoke(view.id, item)
            }
        }
        holder.tvName?.text = info.nickname
        // Hidden first, so a recycled row that showed a badge loses it when groupUserInfo is null
        // or the role check fails.
        holder.tvRoleName?.visibility = View.GONE
        item.groupUserInfo?.apply {
            // The badge appears only when isBelowMember returns true for roleId, and then its text
            // comes from roleName and its drawable from getRoleBadgeRes.
            if (RoleBadgeHelper.isBelowMember(roleId)) {
                holder.tvRoleName?.apply {
                    visibility = View.VISIBLE
                    text = roleName
                    background = ResourcesCompat.getDrawable(
                        context.resources,
                        RoleBadgeHelper.getRoleBadgeRes(roleId),
                        null
                    )
                }
            }
        }
    }

    /**
     * Each lookup can return null, and every use goes through a safe call, so a layout without one
     * of these ids just skips that part of binding.
     */
    class GroupMemberListHolder(view: View) : BaseViewHolder(view){
        val ivAvatar: ImageView? = itemView.findViewById(R.id.ivAvatar)
        val tvName: TextView? = itemView.findViewById(R.id.tvName)
        val tvAge: TextView? = itemView.findViewById(R.id.tvAge)
        val tvRoleName: TextView? = itemView.findViewById(R.id.tvRoleName)
    }

    fun setEvent(event: (Int, GFamilyMemberInfo) -> Unit) {
        this.eventListener = event
    }
}
