/*
 * A FrameLayout that inflates the profile card layout, routes taps on its areas to an
 * IPersonalUserInfoViewClickListen, and fills in relationship counts and user details from proto
 * messages. A task-center LiveData, observed only when hosted in a FragmentActivity, toggles a
 * red-bag badge on the edit-profile button. The listener is held in one field read lazily by every
 * click lambda and by the followers-tip check. So it should be set before updateRelationData, or
 * the tip check is skipped and taps do nothing.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import appdef.AppDefValues
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.commonresource.widget.UserTagsView.TagUIModel
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain
import kotlinx.android.synthetic.main.layout_profile_userinfo_axy.view.*
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil

class PersonalUserInfoAXYView : FrameLayout, IPersonalUserInfoView {

    constructor(context: Context) : super(context)

     constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_axy, this, true)
        ll_friends.setOnClickListener {
            clickListen?.gotoFriends()
        }
        ll_following.setOnClickListener {
            clickListen?.gotoFollowing()
        }
        ll_followers.setOnClickListener {
            // Hiding the tip here is the only place it is cleared; updateRelationData only ever
            // makes it visible.
            findViewById<View>(R.id.view_followers_tips).visibility = View.GONE
            clickListen?.gotoFollowers()
        }
        cl_to_profile.setClickListener {
            clickListen?.gotoMeProfile()
        }
        tv_guide_profile.setClickListener {
            clickListen?.gotoEditProfile()
        }
        // Observing is bound to the activity lifecycle, so in any other context the badge is never
        // shown.
        if (context is FragmentActivity) {
            Axis.getService(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(context as FragmentActivity) {
                updateGuideProfileTip(it)
            }
        }

    }

    /**
     * Declared after init, but the init lambdas read it only when tapped, so the later null
     * initializer does not override a listener.
     */
    private var clickListen : IPersonalUserInfoViewClickListen? = null

    @SuppressLint("SetTextI18n")
    private fun updateGuideProfileTip(b: Boolean) {
        // Both branches set the same text; only the trailing red-bag drawable differs.
        if (b) {
            tv_guide_profile.setText(R.string.text_edit_profile)
            val drawable1 = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            // setCompoundDrawables does not size drawables itself, so bounds must be set first or
            // the icon is not drawn.
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            tv_guide_profile.compoundDrawablePadding = DisplayUtil.dipToPx(5)
            tv_guide_profile.setCompoundDrawables(null, null, drawable1, null)
        } else {
            tv_guide_profile.setText(R.string.text_edit_profile)
            tv_guide_profile.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        this.clickListen = listen
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // A null response shows zeros and returns before the typeface change and the tip check.
        if (resp == null) {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
            return
        }
        tv_friends?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        tv_following?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        tv_followers?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")

        tv_friends.text = "${resp.relationshipStatisticsInfo.duplexRelationshipNum}"
        tv_following.text = "${resp.relationshipStatisticsInfo.singleActiceNum}"
        tv_followers.text = "${resp.relationshipStatisticsInfo.singlePassiveNum}"

        // Null when no listener is set, which counts as not showing the tip.
        val showTips = clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum)
        if (showTips == true) {
                findViewById<View>(R.id.view_followers_tips).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        val avatarUrl = user.avatarUrl
        // Uses the first frame only; an empty or null list yields an empty string.
        val avatarFrame = if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames?.get(0)?.frameUrl
        personal_civ_avatar.updateAvatarAndFrameUrl(avatarUrl, avatarFrame)
        val avatarStatus = user.avatarStatus
        // Looks up key 0 in the audit-status map; the video counts as passed only when its status
        // equals TWO.
        val videoItemStatus = user.profileItemsAuditStatuMap?.get(0)
        val videoPass = videoItemStatus?.status == AppDefValues.Common.TWO
        personal_civ_avatar?.updateHeaderCheckState(avatarStatus == AppDefValues.Common.ONE, videoPass)

        // The event fires only while the arrow is still hidden from before this update. So an
        // avatar that keeps failing review does not resend it on every refresh.
        if (view_head_triangle_arrow?.visibility == View.GONE) {
            if (avatarStatus != AppDefValues.Common.ONE) {
                // 头像去点埋点
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "510008",
                    "0001"
                )
            }
        }

        view_head_triangle_arrow?.visibility =
            if (avatarStatus == AppDefValues.Common.ONE) View.GONE else View.VISIBLE
        tv_head_triangle_tips?.visibility =
            if (avatarStatus == AppDefValues.Common.ONE) View.GONE else View.VISIBLE
        // Per the comment below, status ONE is treated as passed review; anything else gets the
        // default icon.
        if (avatarStatus != AppDefValues.Common.ONE) {
            // 审核未通过头像替换为默认
            personal_civ_avatar?.setCheckUnPassReplaceIcon()
        }
        // The listener captures this update's status and URL and is replaced on each call.
        personal_civ_avatar.setOnClickListener {
            if (avatarStatus == AppDefValues.Common.ONE) {
                clickListen?.clickAvatar(user.avatarUrl)
            } else {
                clickListen?.gotoEditProfileAvatar()
            }
        }

        tv_name.text = user.nickName

        // Any non-null vipLevelInfo picks the red name colour.
        tv_name.setTextColor(if (user.vipLevelInfo == null)
            ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_0_1d1d1d)
        else
            ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_76_ff3434))

        tv_age.text = DateUtils.yearsSince(user.birthday).toString()
        // Gender 0 gets the female icon and background; every other value, including unknown ones,
        // gets the male styling.
        if (user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ico_female, 0, 0, 0
            )
            tv_age.setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ico_male, 0, 0, 0
            )
            tv_age.setBackgroundResource(R.drawable.bg_sex_male)
        }

        // An empty province falls back to the no-GPS city string.
        tv_location.text = user.province.isEmpty().let {
            if (it) context.getString(R.string.home_city_nogps) else {
                user.province
            }
        }


        // identificationStatus 1 yields only the recommend tag type; any other value adds the
        // identify type as well.
        val tagTypes = if (1 == user.identificationStatus) listOf(
            UserTagsView.TagType.TYPE_RECOMMEND
        ) else listOf(
            UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY
        )
        personal_user_tags.updateData(
            TagUIModel.fromUserInfo(user),
            true,
            tagTypes = tagTypes,
            from = 1
        )
    }
}
