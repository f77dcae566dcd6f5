/*
 * Supplies a RecyclerView adapter over UserFollowInfo rows whose layout and view holder are fixed
 * at construction by a relationship type and status pair. onCreateViewHolder picks one of four
 * layout and holder pairs and hands the adapter itself to each holder, so a holder can reach the
 * adapter's onOperateListener. Pairs it does not handle fall back to the base adapter's holder
 * creation.
 */
package com.dorvarex.velsanor.personal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewholder.BlockListViewHolder
import com.dorvarex.velsanor.personal.viewholder.FollowersViewHolder
import com.dorvarex.velsanor.personal.viewholder.FollowingViewHolder
import com.dorvarex.velsanor.personal.viewholder.FriendsViewHolder

import personal.model.UserFollowInfo

class RelationShipAdapter(relationshipType: Int, relationshipStatus: Int) : BaseRecycleAdapter<UserFollowInfo>() {
    private val relationshipType: Int = relationshipType
    private val relationshipStatus: Int = relationshipStatus
    /**
     * Null until a caller sets it, and nothing here supplies a default, so any reader must handle
     * null.
     */
    @JvmField
    var onOperateListener: OnOperateListener? = null

    fun setOnOperateListener(onOperateListener: OnOperateListener?){
        this.onOperateListener = onOperateListener
    }

    fun getOnOperateListener(): OnOperateListener? {
        return onOperateListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId: Int
        val viewHolder: BaseViewHolder
        // Type 1 uses the status to choose following (1), followers (2) or friends (3); type 2
        // always gives the block list whatever the status. Type 1 with status 4 matches no inner
        // branch and falls through to the fallback below.
        when(relationshipType){
            // 关注关系列表
            1 -> when (relationshipStatus) {
                // 关注
                1 -> {
                    layoutId = R.layout.personal_item_following
                    viewHolder = FollowingViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), this)
                    return viewHolder
                }
                // 粉丝
                2 -> {
                    layoutId = R.layout.personal_item_followers
                    viewHolder = FollowersViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), this)
                    return viewHolder
                }
                // 好友
                3 -> {
                    layoutId = R.layout.personal_item_friends
                    viewHolder = FriendsViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), this)
                    return viewHolder
                }
            }
            // 黑名单
            2 -> {
                layoutId = R.layout.personal_item_blocklist
                viewHolder = BlockListViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false), this)
                return viewHolder
            }
        }
        // Reached for any type other than 1 or 2, or type 1 with a status outside 1 to 3. viewType
        // is read only here, so every row in one adapter gets the same holder kind.
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Each action callback gets the row position and that row's UserInfo, while toProfile gets
     * only the user.
     */
    interface OnOperateListener{
        fun block(position: Int, userInfo: VelsanorUser.UserInfo)
        fun follow(position: Int, userInfo: VelsanorUser.UserInfo)
        fun unFollow(position: Int, userInfo: VelsanorUser.UserInfo)
        fun unBlock(position: Int, userInfo: VelsanorUser.UserInfo)
        fun toProfile(userInfo: VelsanorUser.UserInfo)
    }
}
