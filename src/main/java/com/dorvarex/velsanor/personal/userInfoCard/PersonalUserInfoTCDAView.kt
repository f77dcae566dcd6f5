/*
 * Shows the signed-in user's profile card: the avatar with its review state, name, age and gender,
 * tags, and friend, following and follower counts. The init block inflates the layout and routes
 * every tap to a listener supplied later through setPersonalUserInfoViewClickListen. The caller
 * pushes data in through updateRelationData and updateUserInfo, and each call overwrites what the
 * previous call showed. A task-center LiveData switches a red-bag icon on the edit-profile button
 * on or off.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain
import tv.athena.core.axis.Axis
import app.webconfig.IntPair
import tv.athena.util.AppContextUtil

/**
 * 个人信息卡片
 */
class PersonalUserInfoTCDAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalUserInfoView {

    /**
     * Stays null until setPersonalUserInfoViewClickListen is called. Every handler uses a safe
     * call, so taps made before then do nothing.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_tcda, this, true)

        findViewById<LinearLayout>(R.id.ll_friends).setOnClickListener {
            onFriendsClick(it)
        }

        findViewById<LinearLayout>(R.id.ll_following).setOnClickListener {
            onFollowingClick(it)
        }

        findViewById<LinearLayout>(R.id.ll_followers).setOnClickListener {
            onFollowersClick(it)
        }

        findViewById<ConstraintLayout>(R.id.cl_to_profile).setOnClickListener {
            onMeProfileClick(it)
        }

        findViewById<TextView>(R.id.tv_guide_profile).setClickListener {
            clickListen?.gotoEditProfile()
        }

        // observe needs a LifecycleOwner, so the red-bag icon is only driven when the card sits
        // directly in a FragmentActivity. The observer then lives for as long as that activity's
        // lifecycle.
        if (context is FragmentActivity){
            Axis.getService(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(context, Observer {
                updateGuideProfile(it)
            })
        }
    }

    /**
     * 根据任务中心是否有完善资料任务，显示或隐藏编辑资料按钮上的红包图标
     */
    private fun updateGuideProfile(show: Boolean) {
        if (show) {
            findViewById<TextView>(R.id.tv_guide_profile).setText(R.string.text_edit_profile)
            val drawable: Drawable = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
            // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set
            // to its minimum size here, or the icon would have no size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            findViewById<TextView>(R.id.tv_guide_profile).compoundDrawablePadding = ScreenUtils2.dipToPx(5)
            findViewById<TextView>(R.id.tv_guide_profile).setCompoundDrawables(null, null,drawable,null)
        } else {
            findViewById<TextView>(R.id.tv_guide_profile).setText(R.string.text_edit_profile)
            findViewById<TextView>(R.id.tv_guide_profile).setCompoundDrawables(null, null, null, null)
        }
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // With no response, all three counts fall back to "0". The DIN typeface and the followers
        // tip are left as they were.
        if (resp == null) {
            findViewById<TextView>(R.id.tv_friends).text = "0"
            findViewById<TextView>(R.id.tv_following).text = "0"
            findViewById<TextView>(R.id.tv_followers).text = "0"
        } else {
            findViewById<TextView>(R.id.tv_friends)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.tv_following)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.tv_followers)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            // Friends shows mutual relations (duplexRelationshipNum), following shows
            // singleActiceNum, and followers shows singlePassiveNum.
            findViewById<TextView>(R.id.tv_friends).text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            findViewById<TextView>(R.id.tv_following).text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            findViewById<TextView>(R.id.tv_followers).text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()

            // The listener decides from the follower count whether to show the tip. The "== true"
            // check treats a missing listener as no. The tip is only ever shown here and is hidden
            // again in onFollowersClick.
            if (clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum) == true) {
                findViewById<View>(R.id.view_followers_tips).visibility = View.VISIBLE
            }
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        findViewById<AvatarView>(R.id.personal_civ_avatar).updateAvatarAndFrameUrl(
            user.avatarUrl,
            if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames[0]?.frameUrl
        )
        val avatarStatus = user.avatarStatus
        // This is true only when the audit map has an entry under key 0 whose status equals
        // IntPair.two. A missing map or entry gives false.
        val auditPassed = user.profileItemsAuditStatuMap?.get(0)?.let { it.status == IntPair.two}?:false
        findViewById<AvatarView>(R.id.personal_civ_avatar)?.updateHeaderCheckState(
            avatarStatus == IntPair.one,
            auditPassed
        )

        // This runs before the visibility is updated below, so it sees the arrow's previous state.
        // The event fires only on a change from GONE to shown, for example on the first unapproved
        // update after the avatar had been approved.
        findViewById<View>(R.id.view_head_triangle_arrow)?.run {
            if (visibility == View.GONE && avatarStatus != IntPair.one) {
                // 头像提示箭头由隐藏变为展示时上报
                Axis.getService(IWellato::class.java)?.sendEvent("510008", "0001")
            }
        }
        // The arrow and the tip text are shown together whenever avatarStatus is anything other
        // than IntPair.one.
        findViewById<View>(R.id.view_head_triangle_arrow)?.visibility = if (avatarStatus == IntPair.one) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_head_triangle_tips)?.visibility = if (avatarStatus == IntPair.one) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (avatarStatus != IntPair.one) {
            findViewById<AvatarView>(R.id.personal_civ_avatar)?.setCheckUnPassReplaceIcon()

        }
        findViewById<AvatarView>(R.id.personal_civ_avatar).apply {
            // The listener captures this call's avatarStatus and user, and each update replaces
            // it.
            this.setOnClickListener { handleAvatarClick(avatarStatus, user, it) }
        }
        findViewById<TextView>(R.id.tv_name).apply {
            // vip 用户昵称使用红色
            text = user.nickName
            // Any non-null vipLevelInfo turns the name red, whatever the level.
            setTextColor(
                if (user.vipLevelInfo != null)
                    ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_76_ff3434)
                else
                    ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_0_1d1d1d)
            )
        }
        findViewById<TextView>(R.id.tv_age).text = (DateUtils.yearsSince(user.birthday)).toString()
        // Only gender 0 gets the female icon and background. Every other value falls through to
        // male.
        if (user.gender == 0) {
            findViewById<TextView>(R.id.tv_age)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
            findViewById<TextView>(R.id.tv_age).setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            findViewById<TextView>(R.id.tv_age)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
            findViewById<TextView>(R.id.tv_age).setBackgroundResource(R.drawable.bg_sex_male)
        }

        // A user with identificationStatus 1 shows only the recommend tag. Any other status adds
        // the identify tag as well.
        val showTagTypes = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        }

        findViewById<UserTagsView>(R.id.personal_user_tags).run {
            updateData(UserTagsView.TagUIModel.fromUserInfo(user), true, tagTypes = showTagTypes, from = 1)
        }

    }

    private fun handleAvatarClick(avatarStatus: Int, user: VelsanorUser.UserInfo, view: View) {
        // An approved avatar opens the avatar view with its URL. Any other status sends the user
        // to edit the avatar.
        if (avatarStatus == IntPair.one) { // 已经通过审核的头像点击事件
            clickListen?.clickAvatar(user.avatarUrl)
        } else {
            clickListen?.gotoEditProfileAvatar()
        }
    }

    private fun onFollowingClick(view: View) {
        clickListen?.gotoFollowing()
    }

    private fun onMeProfileClick(view: View) {
        clickListen?.gotoMeProfile()
    }

    private fun onFriendsClick(view: View) {
        clickListen?.gotoFriends()
    }

    private fun onFollowersClick(view: View) {
        // Tapping the row clears the new-follower tip before the listener navigates.
        findViewById<View>(R.id.view_followers_tips).visibility = View.GONE
        clickListen?.gotoFollowers()
    }

    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }

    /**
     * FrameLayout has no such method, so this calls the IPersonalUserInfoView default
     * implementation and adds nothing to it. updateCustomerService below works the same way.
     */
    override fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {
        super.upDataVip(notice)
    }

    override fun updateCustomerService(resp: Revenue.QueryCustomerServiceResp) {
        super.updateCustomerService(resp)

    }
}
