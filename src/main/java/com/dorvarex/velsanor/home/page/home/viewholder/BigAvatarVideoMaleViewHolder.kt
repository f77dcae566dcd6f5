/*
 * Binds a grid cell for a recommended user: a square cover, remark name, age, a one-line bio, a
 * video-call click target, and the online, tag and VIP badges. bindData casts to UserItem, and
 * bindRecommendUser fills content only when that item is a RecommendUserItem that carries
 * userInfo. buildBioText prefers aboutMe; without it, the bio is composed from marital status, up
 * to two interests, religion and occupation. The tag icon and the VIP badge are never shown
 * together.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.image.OssImageView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.adapter.ProfileOptionMapper
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import adapter.DiffItem
import adapter.RecommendUserItem
import adapter.UserItem
import tv.athena.core.axis.Axis

class BigAvatarVideoMaleViewHolder : SimpleItemHolder<DiffItem>(){
    /**
     * Returns 2; the other holders in this package return 12 (banner) and 4 (recommend-user row).
     */
    override fun getItemType(): Int {
        return 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_recommend_user_list_female_item
    }

    fun bindRecommendUser(helper: ItemHelper, item: UserItem?) {
        // Computed before any null checks, so the cover height is set even when no user data is
        // bound.
        val coverSize = getCoverSize()
        helper.apply {
            val cover = findViewById<OssImageView>(R.id.recommend_list_female_item_cover)
            val coverLayoutParams = cover.layoutParams
            // Only the height is changed; the width comes from the layout, and showImage below
            // requests coverSize×coverSize.
            coverLayoutParams.height = coverSize

            val isRecommend = item is RecommendUserItem
            val recommendUser = if (isRecommend) (item as RecommendUserItem) else null
            // Any other UserItem subtype, or a null recommendUser or userInfo, leaves every text,
            // badge and image in the cell unbound.
            recommendUser?.let { recommend ->
                recommend.recommendUser?.let { llRecommendUser ->
                    llRecommendUser.userInfo?.let { userInfo ->
                        cover.showImage(userInfo.avatarUrl, coverSize, coverSize)
                        setText(R.id.recommend_list_female_name, userInfo.remarkName)
                        setText(R.id.recommend_list_female_age, "${userInfo.age}岁")
                        setText(R.id.recommend_list_female_item_intro, buildBioText(userInfo))
                        addChildClickViewIds(R.id.iv_video_call)
                        val onlineView = findViewById<ImageView>(R.id.iv_online_status)
                        updateOnlineStatus(userInfo, onlineView)
                        // A null tag or an empty icon URL yields "", which hides iv_user_tag and
                        // lets the VIP branch below decide recommend_vip_tag.
                        val tagIcon = userInfo.tag?.iconUrl ?: ""
                        if(TextUtils.isEmpty(tagIcon)) {
                            setGone(R.id.iv_user_tag)
                        } else {
                            setVisible(R.id.iv_user_tag)
                            GlideUtilsKt.loadImageWithListener(findViewById(R.id.iv_user_tag), tagIcon)
                        }
                        // With no tag icon, vipLevel NORMAL shows the vip icon and SENIOR shows
                        // the svip icon. Any other level, or a null vipLevelInfo, hides the badge.
                        // A tag icon always hides it.
                        if(TextUtils.isEmpty(tagIcon)) {
                            val vipLevel = userInfo.vipLevelInfo?.vipLevel
                            if (vipLevel == UserVipLevel.NORMAL.level) {
                                setVisible(R.id.recommend_vip_tag)
                                setImageResource(R.id.recommend_vip_tag, R.drawable.icon_user_vip_w_32_h_18) { }
                            } else if (vipLevel == UserVipLevel.SENIOR.level) {
                                setVisible(R.id.recommend_vip_tag)
                                setImageResource(R.id.recommend_vip_tag, R.drawable.icon_user_svip_w_32_h_18) { }
                            } else {
                                setGone(R.id.recommend_vip_tag)
                            }
                        } else {
                            setGone(R.id.recommend_vip_tag)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null user yields "". A non-empty aboutMe is used alone. Otherwise segments are joined with
     * U+3001, e.g. nonzero marital status, interests [A, B, C], a religion and a supported
     * occupation give marital label、like-text A and-text B、religion label、occupation.
     */
    fun buildBioText(item: VelsanorUser.UserInfo?): String {
        val biotext = StringBuffer()
        item?.also { user ->
            val recommend: IPersonalService? = Axis.getService(IPersonalService::class.java)
            val jobSupport: Boolean = recommend?.isAboutMeProfileItemTypeSupport(16).isTrueValue()
            if (!TextUtils.isEmpty(user.aboutMe)) {
                biotext.append(user.aboutMe)
            } else {
                // Records whether anything has been appended yet, so the U+3001 separator goes
                // only between segments and never first.
                var hasContiunousString = false
                val maritalStatus: Int = user.maritalStatus
                if (0 != maritalStatus) {
                    biotext.append(ProfileOptionMapper.getMaritalLabel(maritalStatus))
                    hasContiunousString = true
                }
                var i: Int
                val interestsCount: Int
                val interests: Array<VelsanorUser.Interest>? = user.interests
                if (interests != null && !interests.isEmpty()) {
                    if (hasContiunousString) {
                        biotext.append("\u3001")
                    }
                    hasContiunousString = true
                    biotext.append(AppContext.getString(R.string.home_bio_interest_like))
                    val accommodDesc = AppContext.getString(R.string.home_bio_interest_and)
                    // Only the first two interests are used. With exactly one interest, the "and"
                    // connector is never appended.
                    interestsCount = Math.min(interests.size, 2)
                    i = 0
                    while (i < interestsCount) {
                        biotext.append(interests[i].interestDesc)
                        if (i < interestsCount - 1) {
                            biotext.append(accommodDesc)
                        }
                        i++
                    }
                }
                if (!TextUtils.isEmpty(user.religion)) {
                    if (hasContiunousString) {
                        biotext.append("\u3001")
                    }
                    val religion: String = user.religion
                    biotext.append(ProfileOptionMapper.getReligionLabel(religion))
                    hasContiunousString = true
                }
                // Occupation is appended last, so the flag is not updated afterwards. It is gated
                // by the same item-type-16 support check as in the base holder.
                if (null != user.occupation && jobSupport) {
                    if (hasContiunousString) {
                        biotext.append("\u3001")
                    }
                    biotext.append(user.occupation.occupationDesc)
                }
            }
        }
        return biotext.toString()
    }

    /**
     * Screen width minus 12 dp and 18 dp, halved. Example: 1080 px at density 3 gives (1080 − 36 −
     * 54) / 2 = 495.
     */
    fun getCoverSize(): Int {
        return (ScreenUtils2.getRealWidth() - ScreenUtils2.dipToPxFloat(12f) - ScreenUtils2.dipToPxFloat(18f)) / 2
    }

    /**
     * Hides the view, then shows it for userStatus 0, 1 or 2; any other value stays hidden. A null
     * view does nothing.
     */
    fun updateOnlineStatus(user: VelsanorUser.UserInfo, onlineView: ImageView?) {
        val isOnLine = user.userStatus == 0 || user.userStatus == 2
        val isCanVideoCall = user.userStatus == 1
        onlineView?.setGone()
        if (isOnLine) {
            onlineView?.setVisible()
        } else if (isCanVideoCall) {
            onlineView?.setVisible()
        } else {
            onlineView?.setGone()
        }
    }

    override fun bindData(item: ItemHelper, data: DiffItem, payload: List<Any>?) {
        // Data that is not a UserItem passes null, so only the cover height is applied.
        bindRecommendUser(item, data as? UserItem)
    }
}
