/*
 * Fills one row of the home_recommend_list layout from a UserInfo for subclasses that differ in
 * the item they unwrap and whether the action icon is heart-beat or strike-up. bindUser sets the
 * avatar, name, summary line, action icon, up to three album thumbnails, a description, and the
 * VIP, real-face, online and tag badges. It calls updateOnlineStatus and isAlreadyHeartBeat as
 * helpers. Optional views are set to both visible and gone in their branches, so a recycled row
 * does not keep a previous user's state.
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
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import adapter.DiffItem
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.api.IPersonalService

/**
 * 通用基础
 */
abstract class RecommendListBaseViewHolder: SimpleItemHolder<DiffItem>() {
    /**
     * A null info returns before any view is touched. Clickable children are registered with
     * addChildClickViewIds for the adapter to dispatch.
     */
    fun bindUser(helper: ItemHelper, info: VelsanorUser.UserInfo?, showHeartBeat: Boolean) {
        if (info == null) return
        val isAboutMeSupported = Axis.getService(IPersonalService::class.java)?.isAboutMeProfileItemTypeSupport(16).isTrueValue()
        GlideUtilsKt.loadHeadImage(helper.getView<ImageView>(R.id.cv_avatar), info.avatarUrl, 104.dp())
        helper.setText(R.id.tv_name, info.nickName)

        // E.g. age 25, height 170 and occupation desc X give "25岁 | 170cm | X". A height of 0 or
        // less drops the height part, and a null occupation or unsupported item type 16 drops the
        // last part.
        val sb = StringBuilder()
        sb.append(info.age.toString() + "岁")
        if (info.height > 0) {
          sb.append(" | " + info.height + "cm")
        }
        info.occupation?.apply {
            if (isAboutMeSupported == true) sb.append(" | ${occupationDesc}")
        }
        helper.setText(R.id.tv_info, sb.toString())

        if (showHeartBeat) {
            val iv = helper.getView<ImageView>(R.id.iv_heart_beat)
            if (isAlreadyHeartBeat(info.uid)) {
                iv.loadImage(DataConfigManager.requirePageConfig().home.home_recommendHeartBeatIcon, R.drawable.home_ic_home_recom_heart_beat)
            } else {
                iv.loadImage(DataConfigManager.requirePageConfig().home.home_recommendHeartBeatIconGray, R.drawable.home_ic_home_recom_heart_beat_gray)
            }
            // True for an already heart-beated user and null otherwise, so the click handling can
            // tell the two states apart from the view itself.
            iv.tag = if (isAlreadyHeartBeat(info.uid)) true else null
            helper.addChildClickViewIds(R.id.iv_heart_beat)
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("51003", "0006")
        } else {
            val iv = helper.getView<ImageView>(R.id.iv_heart_beat)
            iv.loadImage(DataConfigManager.requirePageConfig().home.home_recommendStrikeUpIcon, R.drawable.home_ic_strike_up)
            // Returns false so the touch is not consumed and the click still reaches the
            // child-click handling; the event goes out for each touch event on the icon, not once
            // per tap.
            iv.setOnTouchListener { _, _ ->
                val wellato = Axis.getService(IWellato::class.java)
                wellato?.sendEvent("513010", "0002")
                false
            }
        }
        helper.addChildClickViewIds(R.id.iv_heart_beat)

        // Set only from the first photo-wall slot: the description appears just when that slot has
        // no thumbnail, even if later slots have one.
        var noAlbum = false
        // getOrNull tolerates a wall with fewer than three entries; each missing or empty
        // thumbnail hides its slot.
        if (info.photoWall.getOrNull(0)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iv_album1)
            noAlbum = true
        } else {
            helper.setVisibility(R.id.iv_album1, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_album1)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_album1), info.photoWall.getOrNull(0)?.thumbnailUrl, 48.dp(), 48.dp())
        }
        if (info.photoWall.getOrNull(1)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iv_album2)
        } else {
            helper.setVisibility(R.id.iv_album2, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_album2)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_album2), info.photoWall.getOrNull(1)?.thumbnailUrl, 48.dp(), 48.dp())
        }
        if (info.photoWall.getOrNull(2)?.thumbnailUrl.isNullOrEmpty()) {
            helper.setGone(R.id.iv_album3)
        } else {
            helper.setVisibility(R.id.iv_album3, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_album3)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_album3), info.photoWall.getOrNull(2)?.thumbnailUrl, 48.dp(), 48.dp())
        }

        if (noAlbum) {
            // Only an exact empty string is replaced by the default greeting.
            val aboutMe = if (info.aboutMe == "") {
                "Hi,很高兴认识你~"
            } else {
                info.aboutMe
            }
            helper.setText(R.id.tv_decs, aboutMe)
        } else {
            helper.setText(R.id.tv_decs, "")
        }

        helper.setVisibility(R.id.iv_vip, if (info.vipLevelInfo == null) View.GONE else View.VISIBLE)
        helper.setVisibility(R.id.iv_real_face, if (info.identificationStatus == 1) View.VISIBLE else View.GONE)
        updateOnlineStatus(info, helper.getView<ImageView>(R.id.iv_online_status))
        // Whatever the status, the same drawable is set here; updateOnlineStatus only decides
        // visibility.
        helper.getView<ImageView>(R.id.iv_online_status).setImageResource(R.drawable.ico_status_online_stoke)
        val tagUrl = (info.tag?.iconUrl ?: "")
        if (TextUtils.isEmpty(tagUrl)) {
            helper.setGone(R.id.iv_user_tag)
        } else {
            helper.setVisibility(R.id.iv_user_tag, View.VISIBLE)
            helper.addChildClickViewIds(R.id.iv_user_tag)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_user_tag), tagUrl, 28.dp(), 16.dp())
        }
    }

    /**
     * Statuses 0 and 2 (busy) and 1 (online) show the view; any other value, e.g. 3, leaves it
     * gone. A null view makes every call a no-op.
     */
    fun updateOnlineStatus(userInfo: VelsanorUser.UserInfo, view: ImageView?) {
        val serverStatus = userInfo.userStatus
        val isOnBusy = serverStatus == 0 || serverStatus == 2
        val isOnline = serverStatus == 1

        // 先隐藏，再按状态显示
        view?.setGone()

        if (isOnBusy) {
            view?.setVisible()
            return
        }

        if (isOnline) {
            view?.setVisible()
            return
        }

        view?.setGone()
        return
    }

    /**
     * True only when the IM service exists and its current value is non-null and contains uid.
     */
    fun isAlreadyHeartBeat(uid: Long): Boolean {
        return Axis.getService(IIMChatService::class.java)?.getAlreadyHeartBeatIds()?.value?.contains(uid)
            ?: false
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_recommend_list
    }
}
