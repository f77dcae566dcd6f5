/*
 * Binds one row of a block list from the adapter's UserFollowInfo entry at the given position. It
 * fills in the avatar, frame and name, and wires the row and its button to the adapter's
 * onOperateListener. Follow status 1 or 3 shows the unblock icon and triggers unBlock; any other
 * status shows the blocked icon and triggers block.
 */
package com.dorvarex.velsanor.personal.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.account.AccountManager
import tv.athena.core.axis.Axis
import app.webconfig.IntPair
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.adapter.RelationShipAdapter
import com.dorvarex.velsanor.profile.api.IUserService
import personal.model.UserFollowInfo

class BlockListViewHolder(itemView: View?, val mAdapter: RelationShipAdapter) : BaseViewHolder(itemView) {
    override fun bind(position: Int) {
        // The entry must be a UserFollowInfo; any other item type in mAdapter.data throws
        // ClassCastException here.
        val followInfo = mAdapter.data[position] as UserFollowInfo
        // The same 1-or-3 test is repeated in the click handler, so the icon and the action it
        // triggers stay paired.
        if (followInfo.followRelationshipStatus == 1 || followInfo.followRelationshipStatus == 3) {
            itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.personal_ico_unblock)
        } else {
            itemView.findViewById<ImageView>(R.id.iv_follow).setImageResource(R.drawable.personal_ico_blocked)
        }
        val info = followInfo.user
        // Null or empty avatarFrames passes an empty frame URL; otherwise only the first frame's
        // URL is used.
        itemView.findViewById<AvatarView>(R.id.av_avatar).updateAvatarAndFrameUrl(info.avatarUrl, if (info.avatarFrames.isNullOrEmpty()) "" else info.avatarFrames?.get(0)?.frameUrl)
        val currentAccountId = AccountManager.getCurrentUserId()
        val uid = info.uid
        if (currentAccountId == uid) {
            // If the service or current user info is missing, the status falls back to
            // IntPair.one, so the header check state is passed true.
            val avatarStatus: Int = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus ?: IntPair.one
            itemView.findViewById<AvatarView>(R.id.av_avatar)?.updateHeaderCheckState(avatarStatus == IntPair.one);
        }
        itemView.findViewById<TextView>(R.id.tv_name).text = info.nickName
        itemView.setOnClickListener {
            mAdapter.onOperateListener?.toProfile(info)
        }
        itemView.findViewById<ImageView>(R.id.iv_follow).setOnClickListener {
            // The status is read when the button is tapped, not when the row was bound, and
            // position is the value captured at bind time.
            if (followInfo.followRelationshipStatus == 1 || followInfo.followRelationshipStatus == 3) {
                mAdapter.onOperateListener?.unBlock(position, info)
            } else {
                mAdapter.onOperateListener?.block(position, info)
            }
        }
    }

}
