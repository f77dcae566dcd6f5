/*
 * Fills one recommended-user list row: the avatar, the nickname, an info line built from age,
 * height and occupation, an about-me text with a fallback, a chat icon, and the online, real-face
 * and tag indicators. Subclasses supply the item type and bindData, and bindData calls
 * bindUserInfo, which in turn calls updateOnlineStatus. The occupation segment appears only when
 * the IPersonalService found through Axis supports profile item type 16.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.dataconfig.loadImage
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.personal.api.IPersonalService
import adapter.DiffItem
import tv.athena.core.axis.Axis

abstract class BaseRecommendUserViewHolder : SimpleItemHolder<DiffItem>() {
    override fun getLayoutRes(): Int {
        return R.layout.home_recommend_list_without_ablum
    }

    /**
     * When userInfo is null the whole block is skipped, so none of the row's views are touched by
     * this call.
     */
    fun bindUserInfo(helper: ItemHelper, userInfo: VelsanorUser.UserInfo?, fromRecommend: Boolean) {
        userInfo?.let { user ->
            helper.apply {
                val service: IPersonalService? = Axis.getService(IPersonalService::class.java)
                // Resolved once per bind, and used only to gate the occupation segment of tv_info.
                val jobSupport: Boolean = service?.isAboutMeProfileItemTypeSupport(16).isTrueValue()

                val img = helper.findViewById<ImageView>(R.id.cv_avatar)
                GlideUtilsKt.loadHeadImage(img, user.avatarUrl, dp(68))
                GlideUtilsKt.logTrafficStats()
                setText(R.id.tv_name, user.nickName)
                // Example: age 25, height 170 and a supported occupation "Engineer" give "25岁 |
                // 170cm | Engineer". With height 0 the result is "25岁 | Engineer".
                val stringBuilder = StringBuilder()
                stringBuilder.append("${user.age}岁")
                // A height of zero or less counts as unknown, and its segment and separator are
                // left out.
                if (0 < user.height) {
                    stringBuilder.append(" |" + " ${user.height}cm")
                }
                if (null != user.occupation && jobSupport) {
                    stringBuilder.append(" |" + " ${user.occupation.occupationDesc}")
                }
                setText(R.id.tv_info, stringBuilder.toString())
                val aboutMe = user.aboutMe
                // Only an exactly empty aboutMe gets the fixed fallback text; any other value,
                // whitespace included, is shown as it is.
                val decs = if (aboutMe == "") "Hi,很高兴认识你~" else aboutMe
                setText(R.id.tv_decs, decs)
                findViewById<ImageView>(R.id.tv_chat).loadImage(
                    DataConfigManager.requirePageConfig().home.home_recommendStrikeUpIcon,
                        R.drawable.home_ic_strike_up
                )
                // Registers tv_chat as a child click target; nothing in this holder handles that
                // click.
                addChildClickViewIds(R.id.tv_chat)
                val onlineView = findViewById<ImageView>(R.id.iv_online_status)
                updateOnlineStatus(user, onlineView)
                // The real-face badge is shown only when identificationStatus is exactly 1; every
                // other value hides it.
                setVisibility(R.id.iv_real_face, if (user.identificationStatus == 1) View.VISIBLE else View.GONE)
                findViewById<ImageView>(R.id.iv_online_status).setImageResource(R.drawable.ico_status_online_stoke)
                // A null tag or a missing URL becomes "", which hides iv_user_tag. Otherwise the
                // icon is loaded at 28×16 dp.
                val tagIcon = user.tag?.iconUrl ?: ""
                if(TextUtils.isEmpty(tagIcon)) {
                    setGone(R.id.iv_user_tag)
                } else {
                    setVisible(R.id.iv_user_tag)
                    GlideUtilsKt.loadImageWithListener(findViewById(R.id.iv_user_tag), tagIcon, dp(28), dp(16))
                }
            }
        }
    }

    /**
     * Hides the view first, then shows it again for userStatus 0, 1 or 2; any other status leaves
     * it hidden. A null view makes every call a no-op.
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
}
