/*
 * Binds search results into a list with two row types: view type 0 rows are user results and type
 * 1 rows are room results, each with its own layout registered in init. convert dispatches on the
 * holder's view type and casts the entity to the matching item class, so an item's type must agree
 * with its class. Taps are not handled here. They are forwarded with the row's position and id to
 * the single listener set through setOnViewClickListener, and with no listener set they do
 * nothing.
 */
package com.dorvarex.velsanor.home.page.search

import app.account.AccountManager
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorSearch
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import tv.athena.core.axis.Axis
import app.webconfig.IntPair

class SearchAdapter(data: List<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Callbacks for row taps, where pos is the adapter position at tap time and id is the row's
     * user uid or room sid.
     */
    interface OnViewClickListener {
        fun onFollowClick(pos: Int, id: Long)
        fun onUserClick(pos: Int, id: Long)
        fun onRoomClick(pos: Int, id: Long)
    }

    /**
     * Kept until replaced, and while it is null all three callbacks are skipped.
     */
    private var mOnViewClickListener: OnViewClickListener? = null

    fun setOnViewClickListener(listener: OnViewClickListener?) {
        this.mOnViewClickListener = listener
    }

    init {
        // These type numbers must match the branches in convert and the itemType of the entities
        // passed in, since the base adapter picks the layout by that type.
        addItemType(0, R.layout.home_item_search_user)
        addItemType(1, R.layout.home_item_search_room)
    }

    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        // A null entity leaves the recycled row as it was last bound.
        entity ?: return
        // Any view type other than 0 or 1 binds nothing.
        when(helper.itemViewType) {
            0 -> {
                bindUser(helper, (entity as SearchUserItem).userInfo)
            }
            1 -> {
                bindRoom(helper, (entity as SearchRoomItem).roomInfo)
            }
        }
    }

    private fun bindRoom(holder: BaseViewHolder, info: VelsanorSearch.SearchRoomInfo?) {
        if (info == null) {
            return
        }
        // adapterPosition is read when the tap happens, not at bind time, so the reported position
        // follows later inserts or removals.
        holder.itemView.setOnClickListener {
            mOnViewClickListener?.onRoomClick(holder.adapterPosition, info.sid)
        }
        holder.setText(R.id.search_room_name, info.title)
        // Shows shortSid when it is non-zero and otherwise falls back to sid. For example,
        // shortSid 0 and sid 123456 show 123456 in the room_id_str format, while the click still
        // reports sid.
        val id = info.shortSid.takeIf {
            it != 0
        } ?: info.sid
        val roomId = String.format(AppContext.getString(R.string.room_id_str), id)
        holder.setText(R.id.search_room_id, roomId)
        if (info.isLock) {
            holder.setVisible(R.id.search_room_lock_cover, true)
        } else {
            holder.setVisible(R.id.search_room_lock_cover, false)
        }
        // Only statuses 0 and 1 rewrite the live indicator, and any other value keeps what a
        // recycled holder showed before.
        when(info.liveStatus) {
            0 -> {
                bindClosedRoom(holder, info)
            }
            1 -> {
                // On
                bindLivingRoom(holder, info)
            }
        }
        loadImageWithListener(holder.getView(R.id.search_room_cover), info.coverUrl)
    }

    /**
     * Both live-state binders write the same icon and text views, so each fully overwrites the
     * other's state on a recycled row. Neither reads info.
     */
    private fun bindLivingRoom(holder: BaseViewHolder, info: VelsanorSearch.SearchRoomInfo) {
        holder.setImageResource(R.id.search_room_living_iv, R.drawable.search_list_living_room)
        val liveTv = holder.getView<TextView>(R.id.search_room_living_tv)
        liveTv.text = AppContext.getString(R.string.search_list_room_living_tv)
        liveTv.setTextColor(Color.parseColor("#FF6959"))
    }

    private fun bindClosedRoom(holder: BaseViewHolder, info: VelsanorSearch.SearchRoomInfo) {
        holder.setImageResource(R.id.search_room_living_iv, R.drawable.search_list_close_live_room)
        val liveTv = holder.getView<TextView>(R.id.search_room_living_tv)
        liveTv.text = AppContext.getString(R.string.search_list_room_close_live_tv)
        liveTv.setTextColor(Color.parseColor("#999999"))
    }

    private fun bindUser(holder: BaseViewHolder, info: VelsanorSearch.SearchUserInfo?) {
        if (info == null) {
            return
        }
        // When the nested userInfo is null the row binds nothing, not even click listeners, so a
        // recycled holder keeps its previous text and listeners.
        val userInfo = info.userInfo

        if (userInfo != null) {
            holder.setText(R.id.tv_name, userInfo.nickName)

            val status = userInfo.identificationStatus
            // Both flags come from identificationStatus being 1, and any other status passes false
            // twice.
            holder.getView<IdentifyFlagView>(R.id.iv_identify_flag).updateData(status == 1, status == 1)
            // Only the first frame's url is used, and a null or empty frame list passes an empty
            // string.
            holder.getView<AvatarView>(R.id.av_avartar).updateAvatarAndFrameUrl(userInfo.avatarUrl, if (userInfo.avatarFrames.isNullOrEmpty()) "" else userInfo.avatarFrames?.get(0)?.frameUrl)
            //验证头像展示
            val currentUid = AccountManager.getCurrentUserId()
            // The check-state marker is updated only on the signed-in user's own row. Its status
            // comes from IUserService's current user, and when the service or that user info is
            // missing it defaults to IntPair.one, which passes true.
            if (info.userInfo != null && currentUid == info.userInfo.uid) {
                val userService = Axis.getService(IUserService::class.java)
                val avatarStatus = userService?.getCurrentUserInfo()?.avatarStatus ?: IntPair.one
                holder.getView<AvatarView>(R.id.av_avartar)?.updateHeaderCheckState(avatarStatus == IntPair.one)
            }

            val tvAge = holder.getView<TextView>(R.id.tv_age)
            // The age shown is the whole number of years DateUtils.yearsSince returns for the
            // birthday.
            tvAge.text = DateUtils.yearsSince(userInfo.birthday).toString()
            // Gender 0 and 1 pick the female and male styles, and any other value leaves the
            // previous background and icon.
            when (userInfo.gender) {
                0 -> {
                    tvAge.setBackgroundResource(R.drawable.home_bg_gender_age_info_w)
                    tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
                }
                1 -> {
                    tvAge.setBackgroundResource(R.drawable.home_bg_gender_age_info_m)
                    tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
                }
            }

            holder.setText(R.id.tv_desc, userInfo.aboutMe)

            // setGone gets true for user status 0 or 2 and false for every other status.
            when (userInfo.userStatus) {
                0, 2 -> {
                    holder.setGone(R.id.view_user_status, true)
                }
                else -> {
                    holder.setGone(R.id.view_user_status, false)
                }
            }

            // status2 is true only for follow relationship 0 or 2. The follow view's setGone then
            // gets true only when that holds and the row's uid is not the signed-in user's.
            val status2 = when(info.followRelationshipStatus) {
                0, 2 -> {
                    true
                }
                else -> {
                    false
                }
            }
            holder.setGone(R.id.tv_follow, status2 && (userInfo.uid != AccountManager.getCurrentUserId()))
            // Listeners are set on every bind and replace those left from a row this holder showed
            // before.
            holder.getView<View>(R.id.tv_follow).setOnClickListener {
                mOnViewClickListener?.onFollowClick(holder.adapterPosition, userInfo.uid)
            }

            holder.itemView.setOnClickListener {
                mOnViewClickListener?.onUserClick(holder.adapterPosition, userInfo.uid)
            }

            // A null vipLevelInfo hides the badge. NORMAL and SENIOR pick their icons, and any
            // other level leaves the badge visible with its earlier image.
            if (userInfo.vipLevelInfo == null) {
                holder.getView<View>(R.id.user_vip).visibility = View.GONE
            } else {
                holder.getView<View>(R.id.user_vip).visibility = View.VISIBLE
                if (userInfo.vipLevelInfo?.vipLevel == UserVipLevel.NORMAL.level) {
                    (holder.getView(R.id.user_vip) as ImageView?)?.setImageResource(R.drawable.icon_user_vip_w_32_h_18)
                } else if (userInfo.vipLevelInfo?.vipLevel == UserVipLevel.SENIOR.level) {
                    (holder.getView(R.id.user_vip) as ImageView?)?.setImageResource(R.drawable.icon_user_svip_w_32_h_18)
                }
            }
        }
    }
}
