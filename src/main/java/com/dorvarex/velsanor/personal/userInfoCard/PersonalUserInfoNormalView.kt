/*
 * Shows a profile header with the avatar and frame, name, age and gender badge, tags and three
 * relationship counters, and passes taps on its regions to a listener set by the host. The host
 * installs that listener with setPersonalUserInfoViewClickListen; every tap path calls it through
 * a null-safe reference, so taps before then do nothing. Data arrives through updateUserInfo and
 * updateRelationData, which can run repeatedly and overwrite what is shown. When the context is a
 * FragmentActivity, a task-center flag also decides whether the edit-profile prompt carries a
 * red-bag icon.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.personal.R
import com.yy.spf.proto.nano.SpfRelationshipchain

import kotlinx.android.synthetic.main.layout_profile_userinfo.view.*

import kotlin.jvm.JvmOverloads

import tv.athena.util.AppContextUtil

import profile.ProfileItemStatus
import tv.athena.core.axis.Axis

class PersonalUserInfoNormalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalUserInfoView {

    /**
     * Stays null until the host sets it, and each handler calls it with ?. so a missing listener
     * means a tap is ignored.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo, this, true)

        findViewById<LinearLayout>(R.id.ll_friends).setOnClickListener { onFriendsClicked(it) }
        findViewById<LinearLayout>(R.id.ll_following).setOnClickListener { onFollowingClicked(it) }
        findViewById<RelativeLayout>(R.id.ll_followers).setOnClickListener { onFollowersClicked(it) }
        findViewById<ConstraintLayout>(R.id.cl_to_profile).setOnClickListener { onMeProfileClicked(it) }
        findViewById<TextView>(R.id.tv_guide_profile).setClickListener {
            clickListen?.gotoEditProfile()
        }
        // Observing LiveData needs a LifecycleOwner, so the context is used as one only when it is
        // a FragmentActivity; otherwise the prompt keeps its layout defaults.
        if (context is FragmentActivity) {
            val taskService = Axis.getService<ItaskCenter>()
            taskService?.hasUserInformationTask()?.observe(context, Observer { updateGuideProfileTip(it) })
        }
    }

    private fun onMeProfileClicked(view: View) {
        clickListen?.gotoMeProfile()
    }

    private fun onFriendsClicked(view: View) {
        clickListen?.gotoFriends()
    }

    private fun onFollowingClicked(view: View) {
        clickListen?.gotoFollowing()
    }

    private fun onFollowersClicked(view: View) {
        // Tapping followers clears the tip dot before navigating; a later updateRelationData may
        // show it again.
        view_followers_tips.visibility = View.GONE
        clickListen?.gotoFollowers()
    }


    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // A null response resets all three counters to "0" but leaves the typeface and the
        // followers dot as they were.
        if (resp == null) {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
        } else {
            tv_friends?.setTypeface(TypefaceUtil.loadTypeface("DINCond-Black.otf"))
            tv_following?.setTypeface(TypefaceUtil.loadTypeface("DINCond-Black.otf"))
            tv_followers?.setTypeface(TypefaceUtil.loadTypeface("DINCond-Black.otf"))

            tv_friends.text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()
            // The dot is only ever turned on here, never off, so it stays until the followers row
            // is tapped; comparing with true treats a missing listener as no tip.
            if (clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum) == true) {
                view_followers_tips.isVisible = true
            }
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {

        // Only the first frame is shown; a null or empty list gives an empty URL.
        val frameUrl = if (user.avatarFrames.isNullOrEmpty()) {

            ""
        } else {

            user.avatarFrames?.get(0)?.frameUrl
        }
        personal_civ_avatar.updateAvatarAndFrameUrl(
            user.avatarUrl, frameUrl
        )

        val avatarStatus = user.avatarStatus;

        // Reads the entry under key 0 of the audit map; a missing map or key makes hasOther false.
        val hasOther = user.profileItemsAuditStatuMap?.get(0)?.status == ProfileItemStatus.StatusActive
        personal_civ_avatar?.updateHeaderCheckState(
            avatarStatus == ProfileItemStatus.StatusNormal,
            hasOther
        )

        // The event is sent only when the arrow is currently gone and the avatar is not normal, so
        // repeated updates while the arrow already shows do not send it again.
        if (view_head_triangle_arrow?.isGone == true && avatarStatus != ProfileItemStatus.StatusNormal) {
            Axis.getService<IWellato>()?.sendEvent("510008", "0001")
        }

        view_head_triangle_arrow?.isVisible = avatarStatus != ProfileItemStatus.StatusNormal
        tv_head_triangle_tips?.isVisible = avatarStatus != ProfileItemStatus.StatusNormal
        if (avatarStatus != ProfileItemStatus.StatusNormal) {
            personal_civ_avatar?.setCheckUnPassReplaceIcon()
        }

        // The lambda captures this call's status and user, and each update replaces it, so a tap
        // always acts on the latest data.
        personal_civ_avatar.setOnClickListener { onAvatarClicked(avatarStatus, user, it) }

        tv_name.text = user.nickName
        tv_name.setTextColor(
            if (user.vipLevelInfo != null) {
                ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_76_ff3434)
            } else {
                ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_0_1d1d1d)
            }
        )
        tv_age.text = DateUtils.yearsSince(user.birthday).toString()
        // Only gender 0 gets the female icon and background; every other value, unknown ones
        // included, gets the male styling.
        if (user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_male)
        }
        // Recommend tags are always excluded, and identify tags are excluded too unless
        // identificationStatus is 1; for example status 0 excludes both types, status 1 excludes
        // only recommend.
        var tab = listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        if (1 != user.identificationStatus) {
            tab = tab + UserTagsView.TagType.TYPE_IDENTIFY
        }
        personal_user_tags.updateData(
            UserTagsView.TagUIModel.fromUserInfo(user),
            forceIdentify = true,
            typeExcludeList = tab,
            from = 1
        )

    }

    private fun onAvatarClicked(
        status: Int,
        user: VelsanorUser.UserInfo,
        view: View
    ) {
        context ?: return
        // A normal avatar opens the avatar image; any other audit status sends the user to edit
        // the avatar instead.
        if (status == ProfileItemStatus.StatusNormal) {
            clickListen?.clickAvatar(user.avatarUrl)
        } else {
            clickListen?.gotoEditProfileAvatar()
        }
    }

    /**
     * Both branches set the same text, so only the trailing icon differs; setBounds is required
     * because setCompoundDrawables draws using the bounds already set on the drawable.
     */
    private fun updateGuideProfileTip(need: Boolean) {
        if (need) {
            tv_guide_profile.setText(R.string.text_edit_profile)
            val drawable1 = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            tv_guide_profile.compoundDrawablePadding = ScreenUtils2.dipToPx(5)
            tv_guide_profile.setCompoundDrawables(null, null, drawable1, null)
        } else {
            tv_guide_profile.setText(R.string.text_edit_profile)
            tv_guide_profile.setCompoundDrawables(null, null, null, null)
        }
    }


}
