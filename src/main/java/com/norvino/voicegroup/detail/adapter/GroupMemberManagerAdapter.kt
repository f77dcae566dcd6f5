/*
 * Binds rows of a member management list, with a gender-styled age badge, avatar and nickname,
 * contribution and last-active labels from familyBizMemberInfo, and a "more" button. Role data
 * from groupUserInfo adds an owner background and a role badge. Taps on the avatar and on the more
 * button both go to the setEvent listener with the tapped view's id, so the caller tells them
 * apart by id. setCurrentRoleId stores the viewer's role, which decides whether sub-owner rows
 * keep the more button. Every view that is set only in some cases is reset first, because rows are
 * recycled.
 */
package com.norvino.voicegroup.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.family.GFamilyMemberInfo
import app.log3.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.GGenderType
import com.norvino.voicegroup.role.RoleBadgeHelper
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.TimeUtils
import com.norvino.voicegroup.util.TypefaceCache
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible

/**
 * 群成员管理适配器
 */
class GroupMemberManagerAdapter : BaseQuickAdapter<GFamilyMemberInfo, GroupMemberManagerAdapter.GroupMemberManagerHolder>(R.layout.groupchat_item_member_manager) {

    companion object {
        private const val TAG = "GroupMemberManagerAdapter"
    }

    private var eventListener: ((Int, GFamilyMemberInfo) -> Unit)? = null
    /**
     * The viewing user's role, which is the member role until setCurrentRoleId is called. convert
     * reads it only when the row belongs to a sub-owner.
     */
    private var currentRoleId = RoleManager.memberRoleId

    override fun convert(holder: GroupMemberManagerHolder, item: GFamilyMemberInfo) {
        // Hidden up front, so a row with null familyBizMemberInfo does not show a last-active
        // label left over from a recycled row.
        holder.tvActive?.gone()
        val info = item.userInfo
        holder.tvAge?.apply {
            val tf = TypefaceCache.getTypeface("HagoNumber.ttf", context)
            if (tf != null) {
                typeface = tf
            }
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
            GlideImageLoader.loadRoundedImage(info.logoUrl, it, 25, 50, 50)
            it.setOnClickListener { view ->
                eventListener?.invoke(view.id, item)
            }
        }
        holder.tvName?.text = info.nickname
        holder.ivMore?.apply {
            // The viewer never gets a more button on their own row, and visible() brings it back
            // when a recycled row is reused for someone else.
            if (info.uid == VoiceGroupManager.getLoginUid()) {
                gone()
            } else {
                visible()
            }
            // This is the same listener the avatar uses, and view.id lets the caller tell a more
            // tap from an avatar tap.
            setOnClickListener { view ->
                eventListener?.invoke(view.id, item)
            }
        }
        // Cleared so that a row with no familyBizMemberInfo shows empty text rather than another
        // member's contribution.
        holder.tvContribution?.text = null
        item.familyBizMemberInfo?.apply {
            holder.tvContribution?.apply {
                text = context.getString(R.string.groupchat_contribution_value, contributionValue)
            }
        }
        item.familyBizMemberInfo?.let { bizInfo ->
            val lastActiveTime = bizInfo.lastActiveTime
            holder.tvActive?.apply {
                // A lastActiveTime of 0 is treated as having no record, so the label is hidden.
                // Any other value is formatted by getDayLabel into the groupchat_before_active
                // string.
                if (lastActiveTime == 0L) {
                    gone()
                } else {
                    visible()
                    text = context.getString(R.string.groupchat_before_active, TimeUtils.getDayLabel(lastActiveTime))
                }
                // Logs every row that has biz info, including the label text as it was just set,
                // or the stale text when the label is hidden.
                Logger2.info(TAG, "nickname=${item.userInfo.nickname} time=$lastActiveTime $text")
            }
        }
        holder.tvRoleName?.visibility = View.GONE
        // Reset so that only owner rows carry groupchat_owner_manage_bg after recycling.
        holder.itemView?.background = null
        item.groupUserInfo?.let {
            // On an owner row the more button is hidden whatever the viewer's role, which
            // overrides the earlier visible().
            if (RoleBadgeHelper.isOwner(it.roleId)) {
                holder.ivMore?.gone()
                holder.itemView?.setBackgroundResource(R.drawable.groupchat_owner_manage_bg)
            }

            // A sub-owner row keeps its more button only when the viewer is the owner. For
            // example, with currentRoleId left at the member role, the button is hidden.
            if (RoleBadgeHelper.isSubOwner(it.roleId)) {
                if (!RoleBadgeHelper.isOwner(currentRoleId)) {
                    holder.ivMore?.gone()
                }
            }

            if (RoleBadgeHelper.isBelowMember(it.roleId)) {
                holder.tvRoleName?.apply {
                    visibility = View.VISIBLE
                    text = it.roleName
                    background = ResourcesCompat.getDrawable(
                        context.resources,
                        RoleBadgeHelper.getRoleBadgeRes(it.roleId),
                        null
                    )
                }
            }
        }
    }

    class GroupMemberManagerHolder(view: View) : BaseViewHolder(view){
        val ivAvatar: ImageView? = itemView.findViewById(R.id.ivAvatar)
        val tvName: TextView? = itemView.findViewById(R.id.tvName)
        val tvAge: TextView? = itemView.findViewById(R.id.tvAge)
        val ivMore: ImageView? = itemView.findViewById(R.id.ivMore)
        val tvContribution: TextView? = itemView.findViewById(R.id.tvContribution)
        val tvActive: TextView? = itemView.findViewById(R.id.tvActive)
        val tvRoleName: TextView? = itemView.findViewById(R.id.tvRoleName)
    }

    fun setEvent(event: (Int, GFamilyMemberInfo) -> Unit) {
        this.eventListener = event
    }

    /**
     * Only rows bound after this call use the new role, so rows already on screen keep their
     * more-button state until they are bound again.
     */
    fun setCurrentRoleId(roleId: Int) {
        currentRoleId = roleId
    }
}
