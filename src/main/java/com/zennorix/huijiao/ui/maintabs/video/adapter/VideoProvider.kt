/*
 * Binds one recommended live-room entry into a list row and handles taps on it. convert reads the
 * entry's videoInfo, fills in the host name, title, viewer count and host avatar, and picks whose
 * details fill the cover block: the mic user whose id equals showUid, else the first mic user,
 * else the host. It then sets a status label from isActive and the genders on the mic, and reports
 * an exposure event. onClick skips entries without host info, reports a click event for positions
 * up to 50, notifies the listener, records the entry source in RoomData, and then opens the room.
 */
package com.zennorix.huijiao.ui.maintabs.video.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zennelia.baseall.imageloader.ImageLoader2
import com.zennelia.baseall.widget.rclayout.RCImageView
import com.zennorix.huijiao.ext.extraLong
import com.zennorix.huijiao.ext.visible
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.ui.UiNavigator
import com.zennorix.huijiao.ui.maintabs.video.bean.MikeUserInfo
import com.zennorix.huijiao.ui.maintabs.video.bean.RecommendLivingList
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.config.LiveSrcStat
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.lorranex.renlera.R

/**
 * context is only passed through to UiNavigator, and listener is optional; both may be null.
 */
class VideoProvider(
    val context: Context?,
    val listener: OnItemClickListener?
) : BaseItemProvider<VideoEntity, BaseViewHolder>() {

    interface OnItemClickListener {
        fun onClick(data: VideoEntity?)
    }

    /**
     * Returns the fixed type 0, which ties VideoEntity rows of that type to this provider and
     * layout.
     */
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.item_index_tab_video
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, data: VideoEntity?, position: Int) {
        // If data or videoInfo is null, no view is rebound, so a recycled row keeps whatever a
        // previous bind set.
        data?.run {
            val info = this.videoInfo
            // Writes the bound adapter position back onto the entity itself.
            this.position = position
            info?.run {
                val imageAvatarHolder = helper.getView<RCImageView>(R.id.image_avatar)
                val userNameHolder = helper.getView<TextView>(R.id.host_nickname)
                val title = helper.getView<TextView>(R.id.live_title)
                val countHolder = helper.getView<TextView>(R.id.room_man_num)
                val liveCoverHolder = helper.getView<RCImageView>(R.id.live_cover)
                val ivGenderIcon = helper.getView<ImageView>(R.id.ivGenderIcon)
                val tvName = helper.getView<TextView>(R.id.user_name)
                val tvAge = helper.getView<TextView>(R.id.tvAge)
                val tvLiveStatus = helper.getView<TextView>(R.id.live_status)
                val llStatus = helper.getView<RelativeLayout>(R.id.live_status_layout)
                val llAge = helper.getView<LinearLayout>(R.id.ageContainer)
                userNameHolder.text = "小天使${extraLong(this.livingHostInfo.nickName, 4)}"
                // A null or empty title shows the default text. Titles longer than 6 characters
                // are cut: "ABCDEFGH" becomes "ABCDEF...". A title of exactly 6 characters is kept
                // whole.
                title.text = if (null == this.title || this.title.isEmpty()) "带你找CP" else if (this.title.length > 6) "${this.title.substring(0, 6)}..." else this.title
                countHolder.text = "${this.userCount}" + "人"
                // The avatar always shows the host, even when a mic user fills the cover block
                // below.
                ImageLoader2.getInstance().load(this.livingHostInfo.smallUrl)
                    .placeholder(R.drawable.default_head_round)
                    .error(R.drawable.default_head_round)
                    .into(imageAvatarHolder)
                if (this.mikeUserInfos != null && this.mikeUserInfos.isNotEmpty()) {
                    // Several users may match showUid; only the first match is bound.
                    val maxUser = this.mikeUserInfos.filter { user -> user.userId == this.showUid }
                    if (maxUser.isNotEmpty()) {
                        val user = maxUser[0]
                        bindMikeUserInfo(
                            tvName,
                            tvAge,
                            liveCoverHolder,
                            user,
                            ivGenderIcon,
                            llAge
                        )
                    } else {
                        // If no user matches showUid, the first mic user is shown instead.
                        val user = this.mikeUserInfos[0]
                        bindMikeUserInfo(
                            tvName,
                            tvAge,
                            liveCoverHolder,
                            user,
                            ivGenderIcon,
                            llAge
                        )
                    }
                } else {
                    // With no mic users, the host's own fields fill the cover block. sex 0 selects
                    // the girl drawables, and any other value selects the boy drawables.
                    tvAge.text = "${this.livingHostInfo.age}"
                    tvName.text = extraLong(
                        this.livingHostInfo.nickName, 6
                    )
                    ivGenderIcon.setImageResource(if (this.livingHostInfo.sex == 0) R.drawable.icon_gender_girl else R.drawable.icon_gender_boy)
                    llAge.setBackgroundResource(if (this.livingHostInfo.sex == 0) R.drawable.shape_bg_sex_girl else R.drawable.shape_bg_sex_boy)
                    ImageLoader2.getInstance().load(this.livingHostInfo.smallUrl)
                        .placeholder(R.drawable.ic_video_list_preview)
                        .into(liveCoverHolder)
                }
                // An inactive room always shows the ended label, and the mic genders are not
                // checked.
                if (!data.isActive) {
                    llStatus.visibility = View.VISIBLE
                    tvLiveStatus.text = "已结束"
                } else {
                    // Example: mic sexes [1, 1] give boy = true and girl = false, so the label
                    // asking for a girl is shown. With no mic users, or only sexes other than 0
                    // and 1, both are false and the label is hidden.
                    val isHitBoy = hasMikeUserWithGender(info, "boy")
                    val isHitGirl = hasMikeUserWithGender(info, "girl")
                    if (!isHitBoy && !isHitGirl) {
                        llStatus.visibility = View.GONE
                    } else if (!isHitBoy) {
                        tvLiveStatus.text = "缺小哥哥"
                        llStatus.visibility = View.VISIBLE
                    } else if (!isHitGirl) {
                        llStatus.visibility = View.VISIBLE
                        tvLiveStatus.text = "缺小姐姐"
                    } else llStatus.visibility = View.GONE
                }
                // Runs on every bind, so scrolling a row back into view reports it again. The
                // position is sent 1-based.
                NewWellatoSDKUtil.reportTimesEvent(
                    NewWellatoSDKUtil.code10320028,
                    arrayOf(
                        "${position + 1}",
                        "${this.liveId}",
                        "${this.livingHostInfo.userId}",
                        "${this.showUid}"
                    )
                )
            }
        }
    }

    /**
     * Shows the name, age, gender icon and cover for one mic user. The four views are made visible
     * first, so a row that hid them earlier shows them again.
     */
    private fun bindMikeUserInfo(
        tvName: TextView,
        tvAge: TextView,
        liveCoverHolder: RCImageView,
        user: MikeUserInfo,
        ivGenderIcon: ImageView,
        llAge: LinearLayout
    ) {
        visible(tvAge)
        visible(tvName)
        visible(ivGenderIcon)
        visible(liveCoverHolder)
        // An empty smallUrl shows a fixed empty image instead of starting a load.
        if (user.smallUrl.isEmpty()) liveCoverHolder.setImageResource(R.drawable.ic_video_list_empty) else ImageLoader2.getInstance().load(user.smallUrl)
            .placeholder(R.drawable.ic_video_list_preview)
            .into(liveCoverHolder)
        tvAge.text = "${user.age}"
        tvName.text = extraLong(
            user.nickName, 6
        )
        ivGenderIcon.setImageResource(if (user.sex == 0) R.drawable.icon_gender_girl else R.drawable.icon_gender_boy)
        llAge.setBackgroundResource(if (user.sex == 0) R.drawable.shape_bg_sex_girl else R.drawable.shape_bg_sex_boy)
    }

    /**
     * 判断麦上是否有对应的性别
     * @param user 直播间信息
     */
    private fun hasMikeUserWithGender(
        user: RecommendLivingList,
        gender: String
    ): Boolean {
        // "boy" is matched against sex 1, and any other gender string against sex 0. Returns true
        // as soon as one mic user has that sex. A null or empty list gives false.
        if (user.mikeUserInfos != null && user.mikeUserInfos.isNotEmpty()) {
            if (user.mikeUserInfos.size == 1) {
                val u = user.mikeUserInfos[0]
                return if ("boy" == gender) (u.sex == 1) else (u.sex == 0)
            }
            for (u in user.mikeUserInfos) {
                if (u.sex == (if ("boy" == gender) 1 else 0)) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * The super call runs first. After that, a null entry or an entry without host info does
     * nothing.
     */
    override fun onClick(helper: BaseViewHolder?, data: VideoEntity?, position: Int) {
        super.onClick(helper, data, position)
        data?.run {
            if (this.videoInfo == null || this.videoInfo.livingHostInfo == null) {
                return
            }
            // Reports raw positions 0 through 50 inclusive, without adding 1.
            if (position <= 50) {
                NewWellatoSDKUtil.reportTimesEvent(
                    NewWellatoSDKUtil.code10320002,
                    arrayOf(
                        "$position",
                        "${this.videoInfo.liveId}",
                        "${this.videoInfo.livingHostInfo.userId}"
                    )
                )
            }
            this@VideoProvider.listener?.onClick(data)
            // The entry source is set before enterVideoRoom, so it is already in RoomData when the
            // room opens.
            RoomData.getInstance().liveEnterSrc = LiveSrcStat.VIDEO_LIST_ITEM
            UiNavigator.enterVideoRoom(
                this@VideoProvider.context,
                this.videoInfo.livingHostInfo.userId,
                this.videoInfo.liveId
            )
        }
    }
}
