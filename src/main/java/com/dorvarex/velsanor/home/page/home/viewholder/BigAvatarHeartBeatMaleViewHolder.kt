/*
 * Fills one square card in a two-column recommendation list that has a heart-beat button. bindData
 * casts the item to UserItem, and the bind method narrows it to RecommendUserItem. When userInfo
 * is present, it fills the cover, name, age, an intro line from buildIntroText, the online
 * indicator, the heart-beat icon, the tag icon and the VIP badge. Heart-beat state comes from the
 * IM chat service's set of uids through isAlreadyHeartBeat. That state picks the colored or gray
 * icon and is stored in the icon's view tag, and the icon is registered as a child click view. The
 * tag icon and the VIP badge never show together: the badge is considered only when the tag icon
 * is empty.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.image.OssImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.adapter.ProfileOptionMapper
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import adapter.DiffItem
import adapter.RecommendUserItem
import adapter.UserItem
import kotlin.math.min
import tv.athena.core.axis.Axis

/**
 * des  展示女性、含心动按钮
 */
class BigAvatarHeartBeatMaleViewHolder : SimpleItemHolder<DiffItem>() {

    fun bindBigAvatarHeartBeatMaleData(holder: ItemHelper, item: UserItem?) {
        val itemWidth = getItemWidth()
        holder.findViewById<OssImageView>(R.id.recommend_list_female_item_cover).run {
            layoutParams.height = itemWidth
            // Items that are not RecommendUserItem become null, and then only the cover height is
            // applied.
            val userItem = item as? RecommendUserItem
            val user = userItem?.recommendUser
            if (user?.userInfo != null) {
                this.showImage(user.userInfo.avatarUrl, itemWidth, itemWidth)
                GlideUtilsKt.logTrafficStats()
                holder.setText(R.id.recommend_list_female_name, user.userInfo.remarkName)
                holder.setText(R.id.recommend_list_female_age, "${user.userInfo.age}岁")
                holder.setText(R.id.recommend_list_female_item_intro, buildIntroText(user.userInfo))
                updateOnlineStatus(
                    user.userInfo,
                    holder.findViewById<ImageView>(R.id.iv_online_status)
                )
                holder.findViewById<ImageView>(R.id.iv_heart_beat).run {
                    // Both icons come from the page config, each passed together with a bundled
                    // drawable.
                    if (isAlreadyHeartBeat(user.userInfo.uid)) {
                            loadImage(DataConfigManager.requirePageConfig().home.home_recommendHeartBeatIcon
                                , R.drawable.home_ic_home_recom_heart_beat)
                    } else {
                        loadImage(DataConfigManager.requirePageConfig().home.home_recommendHeartBeatIconGray
                            , R.drawable.home_ic_home_recom_heart_beat_gray)
                    }
                    // The view tag holds true after a heart-beat was sent and null otherwise, so
                    // the clicked view carries the state; the service is queried a second time
                    // here.
                    tag = if (isAlreadyHeartBeat(user.userInfo.uid)) true else null
                    holder.addChildClickViewIds(R.id.iv_heart_beat)
                }

                // Sent on every bind that has user data, so the event fires again each time the
                // card is rebound.
                Axis.getService<IWellato>()?.sendEvent("51003","0006")

                val userTagIcon = user.userInfo.tag?.iconUrl ?: ""
                if (TextUtils.isEmpty(userTagIcon)) {
                    holder.setGone(R.id.iv_user_tag)
                } else {
                    holder.setVisible(R.id.iv_user_tag)
                    GlideUtilsKt.loadImageWithListener(
                        holder.findViewById<ImageView>(R.id.iv_user_tag),
                        userTagIcon
                    )
                }

                // With a non-empty tag icon the VIP badge is hidden whatever the level; otherwise
                // NORMAL and SENIOR pick the vip and svip drawables.
                if (TextUtils.isEmpty(userTagIcon)) {
                    val vipLevel = user.userInfo.vipLevelInfo?.vipLevel
                    if (vipLevel == UserVipLevel.NORMAL.level) {
                        holder.setVisible(R.id.recommend_vip_tag)
                        holder.setImageResource(R.id.recommend_vip_tag, R.drawable.icon_user_vip_w_32_h_18) {

                        }
                    } else if (vipLevel == UserVipLevel.SENIOR.level) {
                        holder.setVisible(R.id.recommend_vip_tag)
                        holder.setImageResource(R.id.recommend_vip_tag, R.drawable.icon_user_svip_w_32_h_18) {

                        }
                    } else {
                        holder.setGone(R.id.recommend_vip_tag)
                    }
                } else {
                    holder.setGone(R.id.recommend_vip_tag)
                }
            }
        }
    }

    fun updateOnlineStatus(userInfo: VelsanorUser.UserInfo, view: ImageView?) {
        val status = userInfo.userStatus
        // Statuses 0 and 2 count as online and 1 as busy; both show the same indicator, and any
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

    override fun getItemType(): Int {
        // Returns 1 as this card's view type, separate from the 7 used by
        // BigAvatarBaseFemaleViewHolder.
        return 1
    }

    /**
     * 构造展示信息，婚姻、感兴趣、宗教信仰、职业
     */
    fun buildIntroText(item: VelsanorUser.UserInfo?): String {
        // The result is "" when item is null, or when aboutMe is empty and every other part is
        // unset or skipped.
        val sb = StringBuffer()
        if (item != null) {
            // Occupation is shown only if the personal service reports support for profile item
            // type 16; this is checked once per call.
            val showOccupation = Axis.getService<IPersonalService>()?.isAboutMeProfileItemTypeSupport(16).isTrueValue()
            // 优先展示简介
            if (!TextUtils.isEmpty(item.aboutMe)) {
                // A non-empty aboutMe replaces all the other parts.
                sb.append(item.aboutMe)
            } else {

                // The flag records whether a part was just written, so "、" goes only between parts
                // and never at the start.
                var hasInsertPartContent = false
                // 婚姻状态，0表示未选择，其他选择
                if (item.maritalStatus != 0) {
                    sb.append(ProfileOptionMapper.getMaritalLabel(item.maritalStatus).toString())
                    hasInsertPartContent = true
                }

                // 兴趣标签
                if (item.interests?.isNotEmpty() == true) {
                    if (hasInsertPartContent) {
                        sb.append("、")
                        hasInsertPartContent = false
                    }

                    val pend = AppContext.getString(R.string.home_bio_interest_and)
                    sb.append(AppContext.getString(R.string.home_bio_interest_like))
                    // At most two interests are used. Example: interests A, B, C give the "like"
                    // string, then A, the "and" string, then B.
                    val count = min(item.interests.size, 2)
                    for (i in 0 until count) {
                        sb.append(item.interests[i].interestDesc)
                        if (i < count - 1) {
                            sb.append(pend)
                        }
                        hasInsertPartContent = true
                    }
                }

                // 宗教
                if(!TextUtils.isEmpty(item.religion)) {
                    if (hasInsertPartContent) {
                        sb.append("、")
                        hasInsertPartContent = false
                    }
                    sb.append(ProfileOptionMapper.getReligionLabel(item.religion).toString())
                    hasInsertPartContent = true
                }
                // 职业
                if((item.occupation != null) && showOccupation) {
                    if (hasInsertPartContent) {
                        sb.append("、")
                        hasInsertPartContent = false
                    }
                    sb.append(item.occupation.occupationDesc.toString())
                    hasInsertPartContent = true
                }

            }
        }
        return sb.toString()
    }

    fun getItemWidth(): Int {
        // Same spacing as the three-column card, split into two columns; e.g. 1080 px at density 3
        // gives (1080 - 36 - 54) / 2 = 495 px.
        return ((ScreenUtils2.getRealWidth() - ScreenUtils2.dipToPxFloat(12f) - ScreenUtils2.dipToPxFloat(18f)) / 2)
    }

    // 是否已对该用户发起过心动
    fun isAlreadyHeartBeat(uid: Long): Boolean {
        // Returns false when the service, its current value or the uid is missing, so an
        // unavailable service shows the gray icon.
        return Axis.getService<IIMChatService>()?.getAlreadyHeartBeatIds()?.value?.contains(uid) == true
    }

    override fun bindData(item: ItemHelper, data: DiffItem, list: List<Any>?) {
        bindBigAvatarHeartBeatMaleData(item, data as? UserItem)
    }

    override fun getLayoutRes() = R.layout.home_recommend_user_list_female_heart_beat_item
}
