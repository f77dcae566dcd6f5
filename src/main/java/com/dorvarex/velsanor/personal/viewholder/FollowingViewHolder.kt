/*
 * Binds one row of the following list from the adapter's UserFollowInfo entry at the given
 * position. Follow status 1 or 3 shows the followed icon and makes a tap call unFollow; any other
 * status shows the follow icon and makes a tap call follow, both through the adapter's
 * onOperateListener. The row also shows the avatar and frame, the name, an identification flag and
 * a VIP badge. When the row is the signed-in user, it also sets the avatar's header check state.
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
 * <p> 我的关注
 *
 */
class FollowingViewHolder(itemView: View?, val mAdapter: RelationShipAdapter) : BaseViewHolder(itemView) {
    override fun bind(position: Int) {
        // The cast fails with ClassCastException if this position holds anything other than a
        // UserFollowInfo.
        val followInfo = mAdapter.data[position] as UserFollowInfo

        // This test is mirrored in the click handler below, so the shown icon always matches the
        // action a tap performs.
        if (followInfo.followRelationshipStatus == 1  || followInfo.followRelationshipStatus == 3) {
            itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.personal_ico_followed)
        } else {
            itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.ic_follow_16)
        }
        val info = followInfo.user

        // An empty string is passed as the frame URL when there are no frames; otherwise the first
        // frame's URL is used.
        itemView.findViewById<AvatarView>(R.id.av_avatar).updateAvatarAndFrameUrl(info.avatarUrl, if (info.avatarFrames.isNullOrEmpty()) "" else info.avatarFrames?.get(0)?.frameUrl)
        val currentAccountId = AccountManager.getCurrentUserId()
        val uid = info.uid
        // Only the signed-in user's own row touches the header check state; other rows leave it as
        // set by the layout or an earlier bind.
        if (currentAccountId == uid) {
            // A missing user service or missing current user info defaults to IntPair.one, making
            // the check state true.
            val avatarStatus: Int = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus ?: IntPair.one
            itemView.findViewById<AvatarView>(R.id.av_avatar)?.updateHeaderCheckState(avatarStatus == IntPair.one);
        }
        itemView.findViewById<TextView>(R.id.tv_name).text = info.nickName

        itemView.setOnClickListener {
            mAdapter.onOperateListener?.toProfile(info)
        }
        // followRelationshipStatus is re-read when tapped, while position is fixed at its
        // bind-time value.
        itemView.findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            if (followInfo.followRelationshipStatus == 1 || followInfo.followRelationshipStatus == 3) {
                mAdapter.onOperateListener?.unFollow(position, info)
            } else {
                mAdapter.onOperateListener?.follow(position, info)
            }
        }

        // The view gets true for both arguments only when identificationStatus is exactly 1.
        itemView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)?.updateData(info.identificationStatus == 1, info.identificationStatus  == 1)
        // With no vipLevelInfo the badge is hidden. Otherwise it becomes visible before its image
        // is chosen.
        if (info.vipLevelInfo == null) {
            itemView.findViewById<ImageView>(R.id.user_vip)?.visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.user_vip)?.visibility = View.VISIBLE
            info.vipLevelInfo?.also {
                // Any level other than NORMAL or SENIOR leaves the badge visible with its earlier
                // image.
                if (it.vipLevel == UserVipLevel.NORMAL.level) {
                    itemView.findViewById<ImageView>(R.id.user_vip)?.setImageResource(R.drawable.icon_user_vip_w_32_h_18)
                } else if (it.vipLevel == UserVipLevel.SENIOR.level) {
                    itemView.findViewById<ImageView>(R.id.user_vip)?.setImageResource(R.drawable.icon_user_svip_w_32_h_18)
                }
            }
        }
    }

}
