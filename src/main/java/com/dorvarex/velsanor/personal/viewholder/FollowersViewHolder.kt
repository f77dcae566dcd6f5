/*
 * Binds one row of the followers list from the adapter's UserFollowInfo entry. Follow status 2
 * shows a text button and hides the icon button. Status 3 shows the icon button with the
 * follow-all drawable and hides the text button. Both buttons route taps to follow or unFollow on
 * the adapter's onOperateListener, and a tap anywhere else on the row goes to toProfile. The row
 * also shows the avatar, the name, an identification flag and a VIP badge picked from
 * vipLevelInfo.
 */
package com.dorvarex.velsanor.personal.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.profile.api.UserVipLevel
import personal.model.UserFollowInfo

/**
 * <p> 关注我的
 *
 */
class FollowersViewHolder(itemView: View?, val mAdapter: RelationShipAdapter) : BaseViewHolder(itemView) {
    override fun bind(position: Int) {
        // Throws ClassCastException if the adapter holds a different item type at this position.
        val followInfo = mAdapter.data[position] as UserFollowInfo

        // Statuses other than 2 and 3 change nothing here, so both buttons keep whatever
        // visibility and image the layout or an earlier bind of this recycled view left.
        when (followInfo.followRelationshipStatus) {
            2 -> {
                itemView.findViewById<ImageView>(R.id.iv_follow).visibility =View.GONE
                itemView.findViewById<TextView>(R.id.iv_follow_text).visibility =View.VISIBLE
            }
            3 -> {
                itemView.findViewById<ImageView>(R.id.iv_follow).visibility =View.VISIBLE
                itemView.findViewById<TextView>(R.id.iv_follow_text).visibility =View.GONE
                itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.personal_ic_follow_all)
            }
        }
        val info = followInfo.user

        // The frame URL is empty when avatarFrames is null or empty; otherwise it is the first
        // frame's URL.
        itemView.findViewById<AvatarView>(R.id.av_avatar).updateAvatarAndFrameUrl(info.avatarUrl, if (info.avatarFrames.isNullOrEmpty()) "" else info.avatarFrames?.get(0)?.frameUrl)
        itemView.findViewById<TextView>(R.id.tv_name).text = info.nickName
        itemView.setOnClickListener {
            mAdapter.onOperateListener?.toProfile(info)
        }
        // The status is read again at tap time. With status 2 a tap calls follow, with 3 it calls
        // unFollow, and with any other value it does nothing.
        itemView.findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            when (followInfo.followRelationshipStatus) {
                2 -> {
                    mAdapter.onOperateListener?.follow(position, info)
                }
                3 -> {
                    mAdapter.onOperateListener?.unFollow(position, info)
                }
            }
        }
        // Same dispatch as the icon button, so either visible control gives the same result for a
        // given status.
        itemView.findViewById<TextView>(R.id.iv_follow_text).setOnClickListener {
            when (followInfo.followRelationshipStatus) {
                2 -> {
                    mAdapter.onOperateListener?.follow(position, info)
                }
                3 -> {
                    mAdapter.onOperateListener?.unFollow(position, info)
                }
            }
        }

        // Both flags passed to the view are true only when identificationStatus equals 1.
        itemView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag)?.updateData(info.identificationStatus == 1, info.identificationStatus  == 1)
        // A null vipLevelInfo hides the badge. Otherwise the badge is shown and its image depends
        // on the level.
        if (info.vipLevelInfo == null) {
            itemView.findViewById<ImageView>(R.id.user_vip)?.visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.user_vip)?.visibility = View.VISIBLE
            info.vipLevelInfo?.also {
                // Levels other than NORMAL and SENIOR show the badge without setting an image, so
                // it keeps its previous drawable.
                if (it.vipLevel == UserVipLevel.NORMAL.level) {
                    itemView.findViewById<ImageView>(R.id.user_vip)?.setImageResource(R.drawable.icon_user_vip_w_32_h_18)
                } else if (it.vipLevel == UserVipLevel.SENIOR.level) {
                    itemView.findViewById<ImageView>(R.id.user_vip)?.setImageResource(R.drawable.icon_user_svip_w_32_h_18)
                }
            }
        }
    }
}
