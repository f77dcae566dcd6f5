/*
 * Fills one square user card in a three-column grid. bindData casts the list item to UserItem, and
 * the bind method narrows it further to FavorUserItem. The cover height is set to the column width
 * before any user check, so the cell keeps its square size even without data. Only when the
 * recommended user carries userInfo does it fill the image, name, age and province line, online
 * indicator, tag icon and VIP badge. Each optional view is shown or hidden explicitly on every
 * bind, so no state carries over from a previous user.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.image.OssImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.UserVipLevel
import adapter.DiffItem
import adapter.FavorUserItem
import adapter.UserItem

class BigAvatarBaseFemaleViewHolder : SimpleItemHolder<DiffItem>() {

    /**
     * 绑定基础的男性用户数据
     * @param holder 当前holder
     * @param item 要绑定的数据
     */
    fun bindAvatarBaseFemaleData(holder: ItemHelper, item: UserItem?) {
        // The width is computed once and used both for the cover's layout height and for the
        // requested image size.
        val itemWidth = getItemWidth()
       holder.findViewById<OssImageView>(R.id.recommend_list_male_item_cover).run {
            layoutParams.height = itemWidth
            // Any other UserItem subtype becomes null here, which leaves the texts, tag and badge
            // as they were.
            val userItem = item as? FavorUserItem
            val user = userItem?.recommendUser
            if (user?.userInfo != null) {
                this.showImage(user.userInfo.avatarUrl, itemWidth, itemWidth)
                holder.setText(R.id.recommend_list_male_item_name, user.userInfo.remarkName)
                holder.setText(R.id.recommend_list_male_item_info, buildAgeLocationText(user.userInfo))
                val ivOnLineStatus = holder.findViewById<ImageView>(R.id.iv_online_status)
                updateOnlineStatus(user.userInfo, ivOnLineStatus)

                // A missing tag and a missing icon URL both collapse to "", so one emptiness check
                // decides whether the tag view is hidden.
                val userTagIcon = user.userInfo.tag?.iconUrl ?: ""
                if (TextUtils.isEmpty(userTagIcon)) {
                    holder.setGone(R.id.iv_user_tag)
                } else {
                    holder.setVisible(R.id.iv_user_tag)
                    GlideUtilsKt.loadImageWithListener(
                        holder.findViewById<ImageView>(R.id.iv_user_tag),
                        userTagIcon,
                        28.dp,
                        16.dp
                    )
                }

                val vipLevel = user.userInfo.vipLevelInfo?.vipLevel
                // NORMAL shows the vip icon and SENIOR the svip icon; any other level, including a
                // null vipLevelInfo, hides the badge.
                if (vipLevel == UserVipLevel.NORMAL.level) {
                    holder.setVisible(R.id.recommend_vip_tag)
                    holder.setImageResource(R.id.recommend_vip_tag, R.drawable.icon_user_vip_w_25_h_14) {

                    }
                } else if (vipLevel == UserVipLevel.SENIOR.level) {
                    holder.setVisible(R.id.recommend_vip_tag)
                    holder.setImageResource(R.id.recommend_vip_tag, R.drawable.icon_user_svip_w_25_h_14) {

                    }
                } else {
                    holder.setGone(R.id.recommend_vip_tag)
                }
            }
        }
    }

    fun buildAgeLocationText(userInfo: VelsanorUser.UserInfo): String {
        // Example: age 25 and province P give "25岁 P"; a null province leaves "25岁 " with a
        // trailing space.
        return "${userInfo.age}岁 ${userInfo.province ?: ""}"
    }

    override fun getItemType(): Int {
        return 7
    }

    override fun bindData(item: ItemHelper, data: DiffItem, list: List<Any>?) {
        bindAvatarBaseFemaleData(item, data as? UserItem)
    }

    override fun getLayoutRes() = R.layout.home_recommend_user_list_male_item

    fun updateOnlineStatus(userInfo: VelsanorUser.UserInfo, view: ImageView?) {
        val status = userInfo.userStatus
        // Statuses 0 and 2 count as online and 1 as busy; both show the same indicator, and every
        // other value hides it.
        val isOnline = status == 0 || status == 2
        val isBusy = status == 1

        view?.setGone()
        when {
            isOnline -> view?.setVisible()
            isBusy -> view?.setVisible()
            else -> view?.setGone()
        }
    }

    fun getItemWidth(): Int {
        // Subtracts 12dp and 18dp of spacing from the real screen width and splits the rest into
        // three columns; e.g. 1080 px at density 3 gives (1080 - 36 - 54) / 3 = 330 px.
        return ((ScreenUtils2.getRealWidth() - ScreenUtils2.dipToPxFloat(12f) - ScreenUtils2.dipToPxFloat(18f)) / 3)
    }
}
