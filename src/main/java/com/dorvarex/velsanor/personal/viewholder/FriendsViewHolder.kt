/*
 * Binds one row of the friends list from the adapter's UserFollowInfo entry at the given position.
 * Follow status 2 shows the follow icon and makes a tap call follow; status 3 shows the follow-all
 * icon and makes a tap call unFollow. Both calls go through the adapter's onOperateListener, as
 * does toProfile for a tap on the row. The row also fills the avatar and frame, the name, an
 * identification flag and a VIP badge. For the signed-in user's own row it also sets the avatar
 * header check state.
 */
package com.dorvarex.velsanor.personal.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.AccountManager
import tv.athena.core.axis.Axis
import app.webconfig.IntPair
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import personal.model.UserFollowInfo

/**
 * <p> 朋友
 *
 */
class FriendsViewHolder(itemView: View?, val mAdapter: RelationShipAdapter) : BaseViewHolder(itemView) {
    override fun bind(position: Int) {
        // A ClassCastException is thrown here if the adapter's item at this position is not a
        // UserFollowInfo.
        val followInfo = mAdapter.data[position] as UserFollowInfo

        // Other status values leave the icon as set by the layout or an earlier bind of this
        // recycled view.
        when (followInfo.followRelationshipStatus) {
            2 -> {
                itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.ic_follow_16)
            }
            3 -> {
                itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.personal_ic_follow_all)
            }
        }
        val info = followInfo.user

        // The frame URL is empty for null or empty avatarFrames; otherwise it is taken from the
        // first frame.
        itemView.findViewById<AvatarView>(R.id.av_avatar).updateAvatarAndFrameUrl(info.avatarUrl, if (info.avatarFrames.isNullOrEmpty()) "" else info.avatarFrames?.get(0)?.frameUrl)
        val currentAccountId = AccountManager.getCurrentUserId()
        val uid = info.uid
        if (currentAccountId == uid) {
            // Falls back to IntPair.one, and so to a true check state, when the service or current
            // user info is unavailable.
            val avatarStatus: Int = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus ?: IntPair.one
            itemView.findViewById<AvatarView>(R.id.av_avatar)?.updateHeaderCheckState(avatarStatus == IntPair.one);
        }
        itemView.findViewById<TextView>(R.id.tv_name).text = info.nickName
        itemView.setOnClickListener {
            mAdapter.onOperateListener?.toProfile(info)
        }
        itemView.findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            // The status is checked at tap time. Only 2 and 3 trigger a call, and any other value
            // makes the tap do nothing.
            when (followInfo.followRelationshipStatus) {
                2 -> {
                    mAdapter.onOperateListener?.follow(position, info)
                }
                3 -> {
                    mAdapter.onOperateListener?.unFollow(position, info)
                }
            }
        }

        // Both arguments are true only when identificationStatus equals 1.
        itemView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)?.updateData(info.identificationStatus == 1, info.identificationStatus  == 1)
        // The badge is hidden for a null vipLevelInfo and shown otherwise.
        if (info.vipLevelInfo == null) {
            itemView.findViewById<ImageView>(R.id.user_vip)?.visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.user_vip)?.visibility = View.VISIBLE
            info.vipLevelInfo?.also {
                // NORMAL and SENIOR levels get their own drawables. Any other level keeps the
                // image the badge already had.
                if (it.vipLevel == UserVipLevel.NORMAL.level) {
                    itemView.findViewById<ImageView>(R.id.user_vip)?.setImageResource(R.drawable.icon_user_vip_w_32_h_18)
                } else if (it.vipLevel == UserVipLevel.SENIOR.level) {
                    itemView.findViewById<ImageView>(R.id.user_vip)?.setImageResource(R.drawable.icon_user_svip_w_32_h_18)
                }
            }
        }
    }

}
