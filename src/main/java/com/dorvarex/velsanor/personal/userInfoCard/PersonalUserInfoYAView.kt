/*
 * Builds the top block of the user's own profile page by inflating a layout and passing taps on
 * the counters, profile row, guide text and avatar to a click listener set later. The owner pushes
 * data in through updateRelationData and updateUserInfo; this view only displays it and fetches
 * nothing. When hosted in a FragmentActivity, it also watches a task-center flag that changes the
 * look of the edit-profile guide. The avatar's audit status decides whether a warning arrow, tips
 * text and replacement icon show, and what an avatar tap does.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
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

import kotlin.jvm.JvmOverloads

import tv.athena.util.AppContextUtil

import audit.AuditStatus
import tv.athena.core.axis.Axis

/**
 * @Description: 头像 top 区域
 */
class PersonalUserInfoYAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalUserInfoView {
    
    /**
     * Stays null until setPersonalUserInfoViewClickListen runs; every handler calls it with ?., so
     * taps made before then are silently dropped.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null
    
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userlnfo_ya, this, true)
        findViewById<LinearLayout>(R.id.ll_friends).setOnClickListener {
            clickListen?.gotoFriends()
        }
        findViewById<LinearLayout>(R.id.ll_following).setOnClickListener {
            clickListen?.gotoFollowing()
        }
        
        findViewById<LinearLayout>(R.id.ll_followers).setOnClickListener {
            // The followers tip dot is hidden on tap, before delegating, and stays hidden until
            // updateRelationData makes it visible again.
            findViewById<View>(R.id.view_followers_tips).visibility = View.GONE
            clickListen?.gotoFollowers()
        }
        findViewById<ConstraintLayout>(R.id.cl_to_profile).setOnClickListener {
            clickListen?.gotoMeProfile()
        }
        findViewById<TextView>(R.id.tv_guide_profile).setClickListener {
            clickListen?.gotoEditProfile()
        }
        // Observing needs a lifecycle owner, so this only happens when the context is a
        // FragmentActivity; otherwise the guide keeps the layout's default look.
        if (context is FragmentActivity) {
            Axis.getService(ItaskCenter::class.java)?.let {
                it.hasUserInformationTask()?.observe(context, Observer {
                    // Both branches set the same text; only the trailing drawable differs, which
                    // is added with 5dp padding when the flag is true and cleared when it is
                    // false.
                    if (it) {
                        findViewById<TextView>(R.id.tv_guide_profile).setText(R.string.text_edit_profile)
                        val drawable = resources.getDrawable(R.drawable.personal_ic_task_red_bag)
                        // setCompoundDrawables does not size drawables itself, so bounds are set
                        // to the intrinsic minimum size to make the icon draw.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        findViewById<TextView>(R.id.tv_guide_profile).compoundDrawablePadding = ScreenUtils2.dipToPx(5)
                        findViewById<TextView>(R.id.tv_guide_profile).setCompoundDrawables(null, null, drawable, null)
                    } else {
                        findViewById<TextView>(R.id.tv_guide_profile).setText(R.string.text_edit_profile)
                        findViewById<TextView>(R.id.tv_guide_profile).setCompoundDrawables(null, null, null, null)
                    }
                })
            }
        }
    }
    
    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // A null response shows "0" in all three counters and leaves the typeface and the tip dot
        // unchanged.
        if (resp == null) {
            findViewById<TextView>(R.id.tv_friends).text = "0"
            findViewById<TextView>(R.id.tv_following).text = "0"
            findViewById<TextView>(R.id.tv_followers).text = "0"
        } else {
            findViewById<TextView>(R.id.tv_friends)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.tv_following)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            findViewById<TextView>(R.id.tv_followers)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            // Mapping: duplexRelationshipNum goes to friends, singleActiceNum to following and
            // singlePassiveNum to followers.
            findViewById<TextView>(R.id.tv_friends).text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            findViewById<TextView>(R.id.tv_following).text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            findViewById<TextView>(R.id.tv_followers).text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()
            // The listener decides from the follower count. This only ever shows the dot; a false
            // or null result leaves its current visibility unchanged.
            if (clickListen?.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum) == true) {
                findViewById<View>(R.id.view_followers_tips).setVisibility(View.VISIBLE)
            }
        }
    }
    
    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        // The frame URL comes from the first frame, or is "" when the list is null or empty; a
        // null first element yields null.
        findViewById<AvatarView>(R.id.personal_civ_avatar).updateAvatarAndFrameUrl(user.avatarUrl, user.avatarFrames.let { if (it.isNullOrEmpty()) "" else it[0]?.frameUrl })
        val avatarStatus = user.avatarStatus
        // True only when the map has key 0 and that entry's status equals auditFail; a missing map
        // or entry gives false.
        val bodyStatus = user.profileItemsAuditStatuMap?.let { items ->
            items[0]
        }?.let {
            it.status == AuditStatus.auditFail()
        } ?: false
        findViewById<AvatarView>(R.id.personal_civ_avatar)?.updateHeaderCheckState(avatarStatus == AuditStatus.auditSuccess(), bodyStatus)
        if (findViewById<View>(R.id.view_head_triangle_arrow)?.visibility == View.GONE && avatarStatus != AuditStatus.auditSuccess()) {
            // 首次上报了出现了审核失败的脸
            Axis.getService(IWellato::class.java)?.sendEvent("510008", "0001")
        }
        findViewById<View>(R.id.view_head_triangle_arrow)?.visibility = if (avatarStatus == AuditStatus.auditSuccess()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_head_triangle_tips)?.visibility =
            if (avatarStatus == AuditStatus.auditSuccess()) View.GONE else View.VISIBLE
        if (avatarStatus != AuditStatus.auditSuccess()) {
            findViewById<AvatarView>(R.id.personal_civ_avatar)?.setCheckUnPassReplaceIcon()
        }
        // The handler is replaced on every call and captures this call's user and status: an
        // approved avatar opens the avatar view, and any other status opens avatar editing.
        findViewById<AvatarView>(R.id.personal_civ_avatar).setOnClickListener {
            if (avatarStatus == AuditStatus.auditSuccess()) {
                clickListen?.clickAvatar(user.avatarUrl)
            } else {
                clickListen?.gotoEditProfileAvatar()
            }
        }
        findViewById<TextView>(R.id.tv_name).text = user.nickName
        // The name turns red-toned whenever vipLevelInfo is present, whatever its contents, and
        // uses the dark default otherwise.
        findViewById<TextView>(R.id.tv_name).setTextColor(if (user.vipLevelInfo != null) ContextCompat.getColor(
            AppContextUtil.getAppContext(), R.color.text_76_ff3434) else ContextCompat.getColor(
            AppContextUtil.getAppContext(), R.color.text_0_1d1d1d))
        findViewById<TextView>(R.id.tv_age).text = DateUtils.yearsSince(user.birthday).toString()
        // Only gender 0 gets the female icon and background; every other value, including unknown
        // ones, gets the male style.
        if (user.gender == 0) {
            findViewById<TextView>(R.id.tv_age).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
            findViewById<TextView>(R.id.tv_age).setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            findViewById<TextView>(R.id.tv_age).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
            findViewById<TextView>(R.id.tv_age).setBackgroundResource(R.drawable.bg_sex_male)
        }
        // With identificationStatus 1 only the recommend tag type is passed; any other value adds
        // the identify type. forceIdentify is always true.
        val tagType = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        }
        findViewById<UserTagsView>(R.id.personal_user_tags) .updateData(
            UserTagsView.TagUIModel.fromUserInfo(user),
            forceIdentify = true,
            tagTypes = tagType
        )
    }
    
    /**
     * Must be called for any of the click handlers set above to have an effect; a later call
     * replaces the earlier listener.
     */
    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        this.clickListen = listen
    }
}
