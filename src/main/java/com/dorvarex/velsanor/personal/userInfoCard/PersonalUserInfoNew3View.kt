/*
 * Shows a profile header card. Construction inflates the layout, wires taps on the relation
 * counters, mask, avatar tip and guide text to a listener, and, when hosted by a FragmentActivity,
 * observes a task-center flag that toggles an icon beside the profile guide text. The caller then
 * fills the card through the IPersonalUserInfoView methods with user, relation-count and
 * customer-service data, and supplies the listener through setPersonalUserInfoViewClickListen.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain

import kotlinx.android.synthetic.main.layout_profile_userinfo_new_3.view.*

import tv.athena.core.axis.Axis

import app.webconfig.IntPair

import tv.athena.util.AppContextUtil

class PersonalUserInfoNew3View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPersonalUserInfoView {

    /**
     * Null until setPersonalUserInfoViewClickListen runs; every handler calls it with a safe call,
     * so taps before then do nothing.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        // Inflating with attachToRoot true makes this view the parent, and the synthetic view
        // references used below only resolve after it, so wiring must follow this line.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_new_3, this, true)

        ll_friends.setOnClickListener(::onFriendsClick)
        ll_following.setOnClickListener(::onFollowingClick)
        ll_followers.setOnClickListener(::onFollowersClick)
        vw_user_info_mask.setOnClickListener(::onMeProfileClick)
        tv_avatar_tip.setOnClickListener(::onEditAvatarClick)
        tv_guide_profile.setOnClickListener(::onEditProfileClick)

        iv_guide_profile.setColorFilter(Color.parseColor("#333333"))
        if (context is FragmentActivity) {
            // The activity serves as the LifecycleOwner, so updates stop with it; outside a
            // FragmentActivity, or without the service, the guide never gets its drawable.
            Axis.getService(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(context) {
                updateProfileGuide(it)
            }
        }
    }

    /**
     * Both branches set the same text; only the trailing red-bag drawable is added or removed.
     */
    private fun updateProfileGuide(show: Boolean) {
        if (show) {
            tv_guide_profile.setText(R.string.text_edit_profile)
            val drawable = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is used as its bounds.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tv_guide_profile.compoundDrawablePadding = ScreenUtils2.dipToPx(5)
            tv_guide_profile.setCompoundDrawables(null, null, drawable, null)
        } else {
            tv_guide_profile.setText(R.string.text_edit_profile)
            tv_guide_profile.setCompoundDrawables(null, null, null, null)
        }
    }

    private fun onFollowersClick(view: View){
        // The followers tip is hidden on the tap itself, before navigation, so it stays hidden
        // until updateRelationData shows it again.
        view_followers_tips.visibility = View.GONE
        clickListen?.gotoFollowers()

    }

    override fun updateCustomerService(info: Revenue.QueryCustomerServiceResp) {
        // When the flag is false the entrance is left in whatever state it already had.
        if (info.showMyTabEntrance) {
            tv_customerService?.let {
                it.visible()
                it.text = info.myTabEntranceText
            }
        }
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // A null response only resets the three counters to "0"; typeface and followers tip are
        // left untouched.
        if (resp == null) {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
        } else {
            tv_friends?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            tv_following?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            tv_followers?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")

            tv_friends.text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()
            // The tip is shown only when the listener returns true; with no listener the
            // comparison is false, and this method never hides it.
            if (clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum) == true) {
                view_followers_tips.visibility = View.VISIBLE
            }
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        GlideUtils.loadImage(iv_avatar, user.avatarUrl)
        // The lambda captures this user, so each update replaces the listener and a tap reports
        // the latest avatar URL.
        iv_avatar.setOnClickListener { v: View? ->
            onAvatarClick(user, v)
        }
        // 头像审核中
        val avatarMask = user.profileItemsAuditStatuMap?.get(0)
        // Entry 0 of the audit map is read as the avatar's; a pending status there wins over
        // avatarStatus, so the tip shows "审核中" even if avatarStatus would hide it.
        if (avatarMask != null && avatarMask.status == IntPair.two) {
            tv_avatar_tip.visible()
            tv_avatar_tip.text = "审核中"
        } else {
            // 头像审核通过
            if (user.avatarStatus == IntPair.one) {
                tv_avatar_tip.gone()
            } else {
                tv_avatar_tip.visible()
                tv_avatar_tip.text = "更换"
            }
        }

        // 头像审核通过
        tv_head_triangle_tips?.isVisible = user.avatarStatus != IntPair.one

        tv_name.text = user.nickName
        // Any non-null vipLevelInfo, whatever its content, switches the name to the red colour.
        if (user.vipLevelInfo != null) {
            tv_name.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_76_ff3434))
        } else {
            tv_name.setTextColor(ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.white))
        }

        // The age label shows whole years since the birthday as computed by DateUtils.yearsSince.
        tv_age.text = DateUtils.yearsSince(user.birthday).toString()

        // Only 0 selects the female icon and background; any other gender value, including unknown
        // ones, gets the male style.
        if (user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_male)
        }

        // These lists are tag types to exclude: identificationStatus 1 excludes only the recommend
        // tag so the identify tag can appear, while any other status excludes both.
        val types = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        }

        // the third and fourth parameters keep their defaults
        personal_user_tags.updateData(UserTagsView.TagUIModel.fromUserInfo(user), true, typeExcludeList = types)
    }

    private fun onMeProfileClick(view: View) {
        clickListen?.gotoMeProfile()
    }

    private fun onEditProfileClick(view: View) {
        clickListen?.gotoEditProfile()
    }

    private fun onEditAvatarClick(view: View) {
        clickListen?.gotoEditProfileAvatar()
    }

    private fun onFollowingClick(view: View) {
        clickListen?.gotoFollowing()
    }

    private fun onFriendsClick(view: View) {
        clickListen?.gotoFriends()
    }

    private fun onAvatarClick(user: VelsanorUser.UserInfo, view: View?) {
        // The view argument is ignored; only the captured user's avatarUrl is passed on.
        clickListen?.clickAvatar(user.avatarUrl)
    }

        override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        this.clickListen = listen
    }
}
