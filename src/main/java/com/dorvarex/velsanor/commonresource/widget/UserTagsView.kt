/*
 * Renders a user's tag row: guard/talked icons, an identification flag and a capped strip of small
 * icon badges (recommend tag, VIP level, partner, medals, new-user). updateData is the single
 * entry point; it resolves which TagType values are excluded, toggles the fixed child views,
 * collects badge DataItems in display order and hands them to the MedalContainerLayout. On the
 * personal page (from == sFromMe) the mutable count tracks tags already shown so the badge list is
 * trimmed to a total of three. TagUIModel carries the input, usually built from a
 * VelsanorUser.UserInfo by fromUserInfo.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.bean.MedalDontShowConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.appconfig.bean.PartnerConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis

class UserTagsView: LinearLayout {

    companion object {
        private const val TAG = "UserTagsView"

        /**
         * Values for the from argument of updateData: sFromMe turns on the three-tag cap and
         * sFromSession turns on medal filtering for male viewers.
         */
        const val sFromMe = 1
        const val sFromProfile = 2
        const val sFromSession = 3
    }

    /**
     * With attachToRoot true, inflate returns this view itself, so every findViewById below
     * searches the children added from layout_user_tags.
     */
    private val mRootView: View = LayoutInflater.from(context).inflate(R.layout.layout_user_tags, this, true)
    private var mClickListener : TagClickListener? = null
    private var isFromPersonalFragment = false
    /**
     * Tags counted so far in the current updateData call; reset to 0 at its start and raised only
     * by isLimitReached.
     */
    private var count = 0
    private var from = 0
    /**
     * Reads the partner config at each invocation, so it picks up the latest partnerDire rather
     * than a value captured when the view was built.
     */
    private var clickPartnerCallback: () -> Unit = {
        val partnerDire = AppConfigV2.get2(AppConfigKey.PARTNER_CONFIG, PartnerConfig::class.java)?.partnerDire
        Axis.getService(IWebViewService::class.java)?.openWebView(BasicConfig.getTopActivity(), partnerDire)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * [tagTypes], when given, lists the only tag types that may show; the others are excluded as if
     * listed in [typeExcludeList].
     */
    fun updateData(uiModel: TagUIModel, forceIdentify : Boolean, talked : Boolean = false, guard : Boolean = false, typeExcludeList: List<TagType>? = emptyList(), from: Int = 0, tagTypes: List<TagType>? = null) {
        @Suppress("NAME_SHADOWING")
        val typeExcludeList = if (tagTypes == null) typeExcludeList else TagType.values().filter { it !in tagTypes } + typeExcludeList.orEmpty()
        val identify = uiModel.isIdentify
        val recommendTagUrl = uiModel.recommendTagUrl
        val vipLevelInfo = uiModel.vipLevelInfo
        val medals = uiModel.medals
        val newUser = uiModel.isNewUser
        val partner = uiModel.partner
        // from is stored on the view as well because the partner tracking event and the session
        // medal filter depend on it.
        isFromPersonalFragment = from == sFromMe
        this.from = from
        count = 0


        // Guard wins over talked: when both flags are set and guard is not excluded, only the
        // guard icon is shown and it counts as one tag.
        if (guard && !typeExcludeList?.contains(TagType.TYPE_GUARD).isTrueValue()) {
            mRootView.findViewById<View>(R.id.iv_talked).setGone()
            mRootView.findViewById<View>(R.id.iv_guard).setVisible()
            if (isLimitReached()) {
                return
            }
        } else if (talked && !typeExcludeList?.contains(TagType.TYPE_TALKED).isTrueValue()) {
            mRootView.findViewById<View>(R.id.iv_talked).setGone()
            mRootView.findViewById<View>(R.id.iv_guard).setGone()
        }else{
            mRootView.findViewById<View>(R.id.iv_talked).setGone()
            mRootView.findViewById<View>(R.id.iv_guard).setGone()
        }


        mRootView.findViewById<IdentifyFlagView>(R.id.iv_identify_flag).let {
            if (typeExcludeList?.contains(TagType.TYPE_IDENTIFY).isTrueValue()) {
                it.updateData(false, false)
            } else {
                // forceIdentify makes the first argument true even for unidentified users, while
                // the second argument still carries the real identification state.
                if(forceIdentify){
                    it.updateData(true, identify)
                }else{
                    it.updateData(identify, identify)
                }
                // Only a flag that is actually shown consumes one of the three personal-page
                // slots.
                if ((forceIdentify || identify) && isLimitReached()) {
                    return
                }
                // The click listener is installed only when the identify type is not excluded; the
                // excluded branch leaves any earlier listener in place.
                it.setNoDoubleClickListener { mClickListener?.onClick() }
            }
        }

        // Badges are appended in this order (recommend, VIP, partner, medals, new user), which
        // decides which ones survive the personal-page trim.
        val list = arrayListOf<MedalContainerLayout.DataItem>()
        //后台个性标签
        if (!typeExcludeList?.contains(TagType.TYPE_RECOMMEND).isTrueValue() && !TextUtils.isEmpty(recommendTagUrl)) {
            list.add(
                MedalContainerLayout.DataItem(
                    iconUrl = recommendTagUrl,
                    imgWidth = ScreenUtils2.dipToPx(28),
                    imgHeight = ScreenUtils2.dipToPx(16)
                )
            )

        }
        //vip等级
        if (!typeExcludeList?.contains(TagType.TYPE_VIP).isTrueValue()) {
            // Only NORMAL and SENIOR levels add a badge; a null vipLevelInfo or any other level
            // adds nothing.
            when (vipLevelInfo?.vipLevel) {
                UserVipLevel.NORMAL.level -> {
                    list.add(
                        MedalContainerLayout.DataItem(
                            R.drawable.icon_user_vip_w_28_h_16,
                            "",
                            imgWidth = ScreenUtils2.dipToPx(28),
                            imgHeight = ScreenUtils2.dipToPx(16),
                            null
                        )
                    )
                }
                UserVipLevel.SENIOR.level -> {
                    list.add(
                        MedalContainerLayout.DataItem(
                            R.drawable.icon_user_svip_w_28_h_16,
                            "",
                            imgWidth = ScreenUtils2.dipToPx(28),
                            imgHeight = ScreenUtils2.dipToPx(16),
                            null
                        )
                    )
                }
            }
        }
        //伴侣
        if (partner && !typeExcludeList?.contains(TagType.TYPE_PARTNER).isTrueValue()) {
            list.add(
                MedalContainerLayout.DataItem(
                    R.drawable.ic_tag_partber,
                    "",
                    imgWidth = ScreenUtils2.dipToPx(40),
                    imgHeight = ScreenUtils2.dipToPx(16),
                    clickPartnerCallback
                )
            )
            // The tracking event is sent every time the partner badge is added, carrying the from
            // value as a string.
            Axis.getService(IWellato::class.java)?.sendEvent("512008", "0001", from.toString())
        }
        //勋章
        if (!typeExcludeList?.contains(TagType.TYPE_ACTIVITY).isTrueValue()) {
            // Which name list to use depends on BasicConfig.isHoneyLoveOrYouai(); the config may
            // be absent, in which case the list is null.
            if (medals.isNotEmpty()) {
                val medalDontShowConfig = AppConfigV2.get2(
                    AppConfigKey.MEDAL_DONT_SHOW_CONFIG,
                    MedalDontShowConfig::class.java
                )
                val medalDontShowNames =
                    if (BasicConfig.isHoneyLoveOrYouai()) {
                        medalDontShowConfig?.honeylove
                    } else {
                        medalDontShowConfig?.renlera
                    }
                val men =
                    Axis.getService(IUserService::class.java)?.currentIsMale() ?: false
                // For a male viewer in a session, a medal is kept only when the name list exists
                // and does not contain its name; if the list is null every medal is dropped.
                // Medals with an empty iconUrl are always skipped.
                for (medal in medals) {
                    // For a male viewer in a session, only medals the config lists as allowed are shown
                    if (medal.iconUrl.isNotEmpty()
                        && (!men || from != sFromSession || medalDontShowNames?.contains(medal.name) == false)
                    ) {
                        list.add(
                            MedalContainerLayout.DataItem(
                                iconUrl = medal.iconUrl,
                                imgWidth = ScreenUtils2.dipToPx(42),
                                imgHeight = ScreenUtils2.dipToPx(16)
                            )
                        )
                    }
                }

            }
        }
        //新用户
        if (newUser && !typeExcludeList?.contains(TagType.TYPE_NEW).isTrueValue()) {
            list.add(
                MedalContainerLayout.DataItem(
                    R.drawable.ic_new_user,
                    "",
                    imgWidth = ScreenUtils2.dipToPx(25),
                    imgHeight = ScreenUtils2.dipToPx(16),
                    null
                )
            )
        }



        mRootView.findViewById<MedalContainerLayout>(R.id.user_tags)?.let {

            // On the personal page the remaining room is 3 - count, e.g. guard and identify shown
            // (count 2) with four badges gives subList(0, 1), a single badge.
            if (list.isNotEmpty()) {
                if (isFromPersonalFragment) {
                    if (count < 3) {
                        if (list.size <= 3 - count) {
                            it.addMedal(list)
                        } else {
                            it.addMedal(list.subList(0, 3 - count))
                        }
                    } else {
                        it.addMedal(arrayListOf())
                    }
                } else {
                    it.addMedal(list)
                }
            } else {
                // An empty list is still passed to addMedal before the container's child views are
                // removed, so badges from a previous bind disappear.
                it.addMedal(arrayListOf())
                it.removeAllViews()
            }
        }


    }

    /**
     * Counts one more shown tag; on the personal page at most three tags are shown.
     */
    fun isLimitReached() : Boolean {
        if (!isFromPersonalFragment) return false
        return ++count > 3
    }

    /**
     * Exposes the inflated root, which is this view itself.
     */
    fun getMRootView() = mRootView

    fun setTagClickListener(listener: TagClickListener) {
        mClickListener = listener
    }

    /**
     * onClick is open with an empty body, so subclasses override only what they need; it fires
     * from the identify flag click.
     */
    abstract class TagClickListener {
        open fun onClick() {
        }
    }

    @DontProguardClass
    data class TagUIModel(
        val recommendTagUrl: String = "",
        val medals: List<VelsanorUser.Medal> = arrayListOf(),
        val vipLevelInfo: VelsanorVip.VipLevelInfo? = null,
        val isIdentify: Boolean = false,
        val isNewUser: Boolean = false,
        val partner: Boolean =  false
    ){
        override fun toString(): String {
            // vipLevelInfo is printed under the label isVip.
            return "TagUIModel(recommendTagUrl='$recommendTagUrl', medals=$medals, isVip=$vipLevelInfo, isIdentify=$isIdentify, isNewUser=$isNewUser)，partner=$partner"
        }

        companion object {

            fun fromUserInfo(user : VelsanorUser.UserInfo): TagUIModel {
                val recommendTagUrl = user.tag?.iconUrl ?: ""
                val vipLevelInfo = user.vipLevelInfo
                // Only the status value 1 counts as identified.
                val isIdentify = user.identificationStatus == 1
                // A null medals array from the proto becomes an empty list, which matches the
                // isNotEmpty check in updateData.
                val medals = user.medals?.toList() ?: arrayListOf()
                val partner = user.partner
                val config = AppConfigV2.get2(
                    AppConfigKey.NEW_USER_AVAILABLE_TIME,
                    CurrentNewUserConfig::class.java
                ) ?: CurrentNewUserConfig()
                val isNewUser =
                    System.currentTimeMillis() - user.createTime < config.availableTimeForTagShow * 1000

                return TagUIModel(
                    recommendTagUrl = recommendTagUrl,
                    vipLevelInfo = vipLevelInfo,
                    isIdentify = isIdentify,
                    medals = medals,
                    isNewUser = isNewUser,
                    partner = partner
                )
            }
        }
    }

    /**
     * Each constant names one tag kind that callers can exclude through typeExcludeList or allow
     * through tagTypes in updateData.
     */
    enum class TagType {
        TYPE_RECOMMEND,
        TYPE_IDENTIFY,
        TYPE_ACTIVITY,
        TYPE_VIP,
        TYPE_TALKED,
        TYPE_GUARD,
        TYPE_NEW,
        TYPE_PARTNER
    }
}
