/*
 * Shows users with their link-invite status as list rows with avatar, nickname, gender and age,
 * pay-growth level, medals and an online marker, plus an option button that is enabled or disabled
 * by the user's status. The host sets the public flags before rows bind: isAdmin changes what an
 * option click reports, and isRoomOwner hides the online marker. Clicks go to
 * onLinkUserClickListener. An avatar click passes the user info. Option and invite-free clicks
 * pass the entry, its position and a needAddAll flag, and only when the network is connected.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.SexAgeView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

class LinkUserListAdapter(context: Context?) : BaseRecycleAdapter<UserInfoWithLinkStatus>(context) {

    /**
     * 是否需要支付上麦
     */
    var needPay = false

    /**
     * 是否为管理员
     */
    var isAdmin = false

    /**
     * 是否展示全部
     */
    var showAll = false
    /**
     * 展示用户点击事件接口回调
     */
    var onLinkUserClickListener: OnLinkUserClickListener? = null
    /**
     * 当前成员是否是房主
     */
    var isRoomOwner: Boolean = false

    /**
     * There is a single row layout, so viewType is not read; every row gets a new ViewHolder over
     * the same item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_room_link_user_list, parent, false)
        return ViewHolder(view)
    }

    open inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {

        /**
         * itemView is nullable, so each view reference may stay null, and every later use goes
         * through a null-safe call.
         */
        var avatarView: AvatarView? = null
        var nicknameView: TextView? = null
        var optionView: TextView? = null
        var inviteFreeView: TextView? = null
        var sexAgeView: SexAgeView? = null
        var vipIcon: ImageView? = null
        var onlineView: View? = null
        var payGrowthLogo: ImageView? = null
        var payGrowthLevelView: TextView? = null
        var medalContainer: MedalContainerLayout? = null

        init {
            avatarView = itemView?.findViewById(R.id.avatarView)
            nicknameView = itemView?.findViewById(R.id.tv_nickname)
            optionView = itemView?.findViewById(R.id.tv_option)
            inviteFreeView = itemView?.findViewById(R.id.tv_invite_free)
            sexAgeView = itemView?.findViewById(R.id.sexAgeView)
            vipIcon = itemView?.findViewById(R.id.iv_vip)
            onlineView = itemView?.findViewById(R.id.view_online)
            payGrowthLogo = itemView?.findViewById(R.id.personal_pay_growth_logo)
            payGrowthLevelView = itemView?.findViewById(R.id.personal_tv_pay_growth_level)
            medalContainer = itemView?.findViewById(R.id.medal_container)
        }

        /**
         * Runs on each bind, so listeners are set again every time and their closures capture the
         * entry and position currently shown in this row.
         */
        override fun initializeData(position: Int) {
            val userInfoWithLinkStatus = items[position]
            bindUserInfo(userInfoWithLinkStatus.userInfo)
            // Only INVITE, ACCEPT and LINKING enable the button. INVITED, ACCEPTED, BANNED, EMPTY
            // and any other status disable it.
            optionView?.isEnabled = when (userInfoWithLinkStatus.status) {
                LinkInviteStatus.INVITE -> true
                LinkInviteStatus.INVITED -> false
                LinkInviteStatus.ACCEPT -> true
                LinkInviteStatus.ACCEPTED -> false
                LinkInviteStatus.LINKING -> true
                LinkInviteStatus.BANNED -> false
                LinkInviteStatus.EMPTY -> false
                else -> false
            }
            avatarView?.setOnClickListener {
                onLinkUserClickListener?.onUserClick(userInfoWithLinkStatus?.userInfo!!)
            }
            // Without a network connection the click only shows a toast and the listener is not
            // called.
            val onOptionClick = {
                if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
                    ToastUtil.showToast(R.string.network_error)
                } else {
                    // needAddAll is false only when the viewer is an admin and the user's gender
                    // is 1. For example, a non-admin clicking any user passes true.
                    onLinkUserClickListener?.onOptionClick(userInfoWithLinkStatus, position,
                            !(isAdmin && userInfoWithLinkStatus.userInfo.gender == 1))
                }
            }
            optionView?.setOnClickListener { onOptionClick() }
            val onInviteFreeClick = {
                if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
                    ToastUtil.showToast(R.string.network_error)
                } else {
                    // The invite-free button always passes needAddAll as true, whatever isAdmin or
                    // gender is.
                    onLinkUserClickListener?.onOptionClick(userInfoWithLinkStatus, position, true)
                }
            }
            inviteFreeView?.setOnClickListener { onInviteFreeClick() }
            bindMedals(userInfoWithLinkStatus.userInfo)
        }

        fun bindMedals(userInfo: VelsanorUser.UserInfo) {
            // Medals with an empty iconUrl are dropped before the list goes to the container. If
            // medals is null, null is passed on.
            medalContainer?.addMedal(userInfo.medals?.filter { it.iconUrl.isNotEmpty() }?.map { MedalContainerLayout.DataItem(iconUrl = it.iconUrl) })
        }

        fun bindUserInfo(userInfo: VelsanorUser.UserInfo) {
            // Both pay-growth views are hidden first so that a recycled row never keeps the
            // previous user's level.
            payGrowthLogo?.visibility = View.GONE
            payGrowthLevelView?.visibility = View.GONE
            userInfo.payGrowth?.let {
                // The level is shown only for payLevel above zero. A payLevel of 3 shows as
                // "Lv.3", and 0 or below leaves both views hidden.
                if (it.payLevel > 0) {
                    payGrowthLogo?.visibility = View.VISIBLE
                    payGrowthLevelView?.visibility = View.VISIBLE

                    payGrowthLevelView?.text = "Lv.${it.payLevel}"
                }
            }

            avatarView?.updateAvatarUrl(userInfo.avatarUrl)
            nicknameView?.text = userInfo.nickName
            sexAgeView?.updateData(userInfo.gender, userInfo.age.toString())
            // The marker is selected only when this row's uid equals the current value of
            // ZeusRoom.uidLiveData.
            onlineView?.isSelected = userInfo.uid == ZeusRoom.uidLiveData.value
            // When isRoomOwner is true the marker is hidden, even if it is selected.
            onlineView?.isVisible = !isRoomOwner

        }

        fun payGrowthLogoView(): ImageView? = payGrowthLogo

        fun payGrowthLevelTextView(): TextView? = payGrowthLevelView

        /**
         * Reads the selection set in bindUserInfo. It returns false when the marker view was not
         * found.
         */
        fun isOnline(): Boolean = onlineView?.isSelected == true

    }

    /**
     * 点击回调
     */
    interface OnLinkUserClickListener {

        /**
         * 点击Item
         * @param userInfo 用户信息
         */
        fun onUserClick(userInfo: VelsanorUser.UserInfo)

        /**
         * 点击邀请/connecting
         */
        fun onOptionClick(status: UserInfoWithLinkStatus, position: Int, needAddAll: Boolean)
    }


}
