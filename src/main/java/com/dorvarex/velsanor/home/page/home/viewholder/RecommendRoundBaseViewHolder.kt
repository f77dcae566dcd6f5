/*
 * Fills one row of the home_recommend_round_list layout from a UserInfo through bindRoundUser. It
 * sets a 68dp avatar, a summary line, a description, a strike-up chat icon, real-face and tag
 * badges, and up to three 60dp album thumbnails. isOnline drives both the online dot and the "在线 |
 * " prefix of the summary, so the two always agree.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import adapter.DiffItem
import com.dorvarex.velsanor.personal.api.IPersonalService

/**
 * 圆形推荐列表项的基础 ViewHolder
 */
abstract class RecommendRoundBaseViewHolder : SimpleItemHolder<DiffItem>() {

    fun bindRoundUser(helper: ItemHelper, info: VelsanorUser.UserInfo?, showHeartBeat: Boolean) {
        // A null info returns before any view is touched.
        if (info == null) return
        val isAboutMeSupported = Axis.getService(IPersonalService::class.java)?.isAboutMeProfileItemTypeSupport(16).isTrueValue()
        GlideUtilsKt.loadHeadImage(helper.getView<ImageView>(R.id.cv_avatar), info.avatarUrl, 68.dp())
        helper.setText(R.id.tv_name, info.nickName)
        helper.setVisibility(R.id.iv_online_status, if (isOnline(info)) View.VISIBLE else View.GONE)

        // E.g. userStatus 2, age 30 and a supported occupation X give "在线 | 30岁 | X". Any status
        // other than 0, 1 or 2 gets no prefix, and height is never shown here.
        val sb = StringBuilder()
        if (isOnline(info)) {
          sb.append("在线 | ")
        }
        sb.append(info.age.toString() + "岁")
        info.occupation?.apply {
            if (isAboutMeSupported == true) sb.append(" | ${occupationDesc}")
        }
        helper.setText(R.id.tv_info, sb.toString())

        // Unlike the list variant, the description is always set; only an exact empty aboutMe
        // becomes the default greeting.
        val aboutMe = if (info.aboutMe == "") {
            "Hi,很高兴认识你~"
        } else {
            info.aboutMe
        }
        helper.setText(R.id.tv_decs, aboutMe)

        helper.getView<ImageView>(R.id.tv_chat).loadImage(DataConfigManager.requirePageConfig().home.home_recommendStrikeUpIcon, R.drawable.home_ic_strike_up)
        // Registered so the adapter's child-click handling receives taps on the chat icon.
        helper.addChildClickViewIds(R.id.tv_chat)

        helper.setVisibility(R.id.iv_real_face, if (info.identificationStatus == 1) View.VISIBLE else View.GONE)
        val tagUrl = (info.tag?.iconUrl ?: "")
        // A null tag or null iconUrl becomes empty and hides the badge.
        if (TextUtils.isEmpty(tagUrl)) {
            helper.setGone(R.id.iv_user_tag)
        } else {
            helper.setVisibility(R.id.iv_user_tag, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_user_tag)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_user_tag), tagUrl, 28.dp(), 16.dp())
        }

        // getOrNull tolerates a photo wall with fewer than three entries. Each empty slot is
        // hidden rather than left blank, so a recycled row does not show an older user's photo.
        if (info.photoWall.getOrNull(0)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iv_album1)
        } else {
            helper.setVisibility(R.id.iv_album1, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_album1)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_album1), info.photoWall.getOrNull(0)?.thumbnailUrl, 60.dp(), 60.dp())
        }
        if (info.photoWall.getOrNull(1)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iv_album2)
        } else {
            helper.setVisibility(R.id.iv_album2, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_album2)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_album2), info.photoWall.getOrNull(1)?.thumbnailUrl, 60.dp(), 60.dp())
        }
        if (info.photoWall.getOrNull(2)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iv_album3)
        } else {
            helper.setVisibility(R.id.iv_album3, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_album3)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_album3), info.photoWall.getOrNull(2)?.thumbnailUrl, 60.dp(), 60.dp())
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_recommend_round_list
    }

    /** 是否在线 */
    fun isOnline(userInfo: VelsanorUser.UserInfo): Boolean {
        val serverStatus = userInfo.userStatus
        val isOnBusy = serverStatus == 0 || serverStatus == 2
        val isOnline = serverStatus == 1
        return isOnBusy || isOnline
    }
}
