/*
 * Binds a RecyclerView list of users for a live link panel. Each row shows the avatar, VIP icon,
 * nickname, gender and age, an optional online dot, a pay-growth badge, medals, and an option
 * button whose text and style come from the row's LinkInviteStatus. ViewHolder.initializeData
 * reads the row from the inherited data list and sends row and button clicks to listener. Both
 * listener and onlineVisible are read at bind time or click time, so changes to them only reach
 * rows that are bound or clicked later.
 */
package com.dorvarex.velsanor.video.living.link

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import app.webconfig.IntPair
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.SexAgeView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.click
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.util.NetworkUtils

class LinkUserListAdapter(context: Context?) : BaseRecycleAdapter<LinkUserListAdapter.UserInfoWithLinkStatus>(context) {
    /**
     * When true, each bind shows the online dot and picks its drawable from userInfo.userStatus.
     * When false, binding leaves the dot's visibility as it already is.
     */
    var onlineVisible = false

    /**
     * Receives row clicks and option clicks. While it is null, clicks do nothing.
     */
    var listener: OnLinkUserClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_live_link_user_info_layout, parent, false
            )
        )
    }

    /**
     * Chosen in initializeData to set the option button. ACCEPT and ACCEPTED use the same label
     * and differ only in style: ACCEPT keeps the outlined purple look, while ACCEPTED gets the
     * filled purple background with white text.
     */
    enum class LinkInviteStatus {
        INVITE, //未邀请
        INVITED, // 邀请中
        ACCEPT, //主播接受观众上麦
        ACCEPTED, // 已通过
        LINKING, // 在连线中
        BANNED, //禁止上麦
        EMPTY // 空内容
    }

    /**
     * Data for one row: the user, plus the status that decides how the option button looks.
     */
    @DontProguardClass
    class UserInfoWithLinkStatus(
        var status: LinkInviteStatus,
        var userInfo: UserInfo,
        var applyPosition: Int? = 0
    )

    /**
     * Each view is looked up once per holder and is nullable, so every use below goes through safe
     * calls.
     */
    inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {

        private val avatarView = itemView?.findViewById<AvatarView>(R.id.avatarView)
        private val nicknameView = itemView?.findViewById<TextView>(R.id.tv_nickname)
        private val optionView = itemView?.findViewById<TextView>(R.id.tv_option)
        private val sexAgeView = itemView?.findViewById<SexAgeView>(R.id.sexAgeView)
        private val vipIconView = itemView?.findViewById<ImageView>(R.id.iv_vip)
        private val onlineView = itemView?.findViewById<View>(R.id.view_online)
        private val payGrowthLogoView = itemView?.findViewById<ImageView>(R.id.personal_pay_growth_logo)
        private val payGrowthLevelView = itemView?.findViewById<TextView>(R.id.personal_tv_pay_growth_level)
        private val medalContainer: MedalContainerLayout? = itemView?.findViewById<MedalContainerLayout>(R.id.medal_container)

        override fun initializeData(position: Int) {
            val item = data[position]
            // Only the first avatar frame's URL is used. With no frames, an empty frame URL is
            // passed.
            avatarView?.updateAvatarAndFrameUrl(item?.userInfo?.avatarUrl,
                if(item?.userInfo?.avatarFrames.isNullOrEmpty()) "" else item?.userInfo?.avatarFrames?.get(0)?.frameUrl)
            // Only on the signed-in user's own row is the header check state shown. It is true
            // when the current user's avatarStatus equals IntPair.one, which is also the value
            // used when the service or the user info is missing.
            if(AuthApi.getUid() == item?.userInfo?.uid) {
                val userService = Axis.getService(IUserService::class.java)
                val avatarStatus = userService?.getCurrentUserInfo()?.avatarStatus ?: IntPair.one
                avatarView?.updateHeaderCheckState(avatarStatus == IntPair.one)
            }
            val vipUrl = item?.userInfo?.vipLevelInfo?.vipMedal
            // TextUtils.isEmpty treats a null medal URL as empty, so the icon is hidden.
            if(TextUtils.isEmpty(vipUrl)) {
                vipIconView?.visibility = View.GONE
            } else {
                vipIconView?.visibility = View.VISIBLE
                GlideUtils.load(vipIconView, vipUrl ?: "")
            }

            nicknameView?.text = item?.userInfo?.nickName
            // Age is the number of years since birthday, as counted by DateUtils.yearsSince. A
            // missing gender or birthday falls back to 0.
            sexAgeView?.updateData(item?.userInfo?.gender ?: 0, DateUtils.yearsSince(item?.userInfo?.birthday ?: 0L).toString())

            // When the network is down, the click only shows a toast. Otherwise it passes the item
            // and the position captured at bind time.
            optionView?.click {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.network_unreachable)
                    return@click
                }
                listener?.onOptionClick(item, position)
            }
            itemView.setOnClickListener {
                // Needs item and its userInfo to be non-null, because of the !! operator.
                listener?.onUserClick(item?.userInfo!!)
            }
            // The default outlined purple style and visibility are set again on every bind,
            // because a recycled holder may still carry the filled style or GONE state from an
            // earlier status. INVITED and ACCEPTED then override this style.
            optionView?.visibility = View.VISIBLE
            optionView?.setBackgroundResource(R.drawable.bg_live_radius_line_purle)
            optionView?.setTextColor(ContextCompat.getColor(context, R.color.color_8533FF))
            optionView?.text = when (item.status) {

                LinkInviteStatus.INVITE ->  context.getString(R.string.video_live_invite)
                LinkInviteStatus.INVITED -> {
                    optionView?.setBackgroundResource(R.drawable.bg_live_radius_purple)
                    optionView?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                    context.getString(R.string.video_live_invited)
                }

                LinkInviteStatus.ACCEPT -> context.getString(R.string.video_live_accept)
                LinkInviteStatus.ACCEPTED -> {
                    optionView?.setBackgroundResource(R.drawable.bg_live_radius_purple)
                    optionView?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                    context.getString(R.string.video_live_accept)
                }

                LinkInviteStatus.LINKING -> {
                    context.getString(R.string.video_connected)
                }
                LinkInviteStatus.BANNED-> {
                    context.getString(R.string.video_forbid)
                }
                // Hides the button and clears its label.
                LinkInviteStatus.EMPTY -> {
                    optionView?.visibility = View.GONE
                    ""
                }
            }

            if (onlineVisible) {
                onlineView?.visibility = View.VISIBLE
                // A userStatus of 1 or 3 picks one drawable, and any other value picks the other.
                onlineView?.setBackgroundResource(if (item.userInfo.userStatus == 1 || item.userInfo.userStatus == 3) {
                    R.drawable.bg_color_01e283_radius_100
                } else {
                    R.drawable.bg_color_1ade29_radius_100
                })
            }
            //bind pay growth
            bindPayGrowth(item?.userInfo)

            bindMedals(item?.userInfo)
        }

        /**
         * Keeps only medals that have a non-empty iconUrl. For example, medals with icons "a", ""
         * and "b" give two items. If every icon is empty, the container stays visible with an
         * empty list.
         */
        private fun bindMedals(info: UserInfo?) {
            val medals = info?.medals
            if(medals != null && medals.isNotEmpty()) {
                val items = ArrayList<MedalContainerLayout.DataItem>()
                medalContainer?.visibility = View.VISIBLE
                medals.forEachIndexed { _, medal ->
                    if(medal.iconUrl.isNotEmpty())
                        items.add(MedalContainerLayout.DataItem(iconUrl = medal.iconUrl))
                }
                medalContainer?.addMedal(items)

            } else {
                // The list is cleared before the container is hidden, so a recycled row does not
                // keep the previous user's medals.
                medalContainer?.addMedal(arrayListOf())
                medalContainer?.visibility = View.GONE
            }
        }

        /**
         * Both badge views are hidden first, and they stay hidden when payGrowth is absent. With
         * no logos, the level text is shown instead, for example payLevel 5 gives "Lv5". Otherwise
         * only the first logo image is loaded.
         */
        private fun bindPayGrowth(info: UserInfo?) {
            payGrowthLogoView?.visibility = View.GONE
            payGrowthLevelView?.visibility = View.GONE
            info?.payGrowth?.let {
                if(it.payGrowthLogos.isNullOrEmpty()) {
                    payGrowthLogoView?.visibility = View.GONE
                    payGrowthLevelView?.visibility = View.VISIBLE
                    payGrowthLevelView?.text = "Lv${it.payLevel.toString()}"
                } else {
                    payGrowthLevelView?.visibility = View.GONE
                    payGrowthLogoView?.visibility = View.VISIBLE
                    GlideUtils.load(payGrowthLogoView, it.payGrowthLogos[0].logoUrl)
                }
            }

        }
    }

    /**
     * Implemented by the screen that owns the list. In onOptionClick, the position is the one
     * captured when the row was bound.
     */
    interface OnLinkUserClickListener {
        fun onUserClick(userInfo: UserInfo)

        fun onOptionClick(userInfoWithLinkStatus: UserInfoWithLinkStatus, position: Int)

    }
}
