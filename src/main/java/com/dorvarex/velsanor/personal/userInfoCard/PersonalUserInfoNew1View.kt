/*
 * Displays a profile header card with the avatar and frame, the avatar audit state, nickname, age
 * and gender badge, tags, relationship counts and a customer-service entry. The init block
 * inflates the layout and wires every tap to one optional click listener, which the host supplies
 * through setPersonalUserInfoViewClickListen. The host pushes data in through updateUserInfo,
 * updateRelationData and updateCustomerService, and each writes straight into the views. When the
 * context is a FragmentActivity, the card also observes a task-center flag that toggles an icon on
 * the edit-profile link.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.yy.spf.proto.nano.SpfRelationshipchain

import kotlin.jvm.JvmOverloads

import kotlinx.android.synthetic.main.layout_profile_userinfo_new_1.view.*

import service.ServiceLoader

import app.webconfig.IntPair

import tv.athena.util.AppContextUtil

class PersonalUserInfoNew1View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IPersonalUserInfoView {

    /**
     * Stays null until the host sets it, and every handler calls it with ?., so taps made before
     * then do nothing.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_new_1, this, true)
        ll_friends.setOnClickListener {
            clickListen?.gotoFriends()
        }
        ll_following.setOnClickListener {
            clickListen?.gotoFollowing()
        }
        ll_followers.setOnClickListener {
            // The followers tip is hidden on tap; only updateRelationData can show it again.
            view_followers_tips.visibility = View.GONE
            clickListen?.gotoFollowers()
        }
        tv_guide_profile.setClickListener { clickListen?.gotoEditProfile() }
        tv_customerService.setClickListener { clickListen?.clickCustomerService() }
        // Taps on the card background open the own profile, while child views with their own
        // listeners consume their own taps.
        setOnClickListener { clickListen?.gotoMeProfile() }
        iv_guide_profile.setColorFilter(Color.WHITE)

        // observe needs a LifecycleOwner, so any other context never shows the task icon; a null
        // service or LiveData also skips the observer.
        if (context is FragmentActivity) {
            ServiceLoader.load(ItaskCenter::class.java)?.hasUserInformationTask()?.observe(context, Observer {
                if (it) {
                    tv_guide_profile.setText(R.string.text_edit_profile)
                    val drawable: Drawable =
                        resources.getDrawable(R.drawable.personal_ic_task_red_bag)
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    //设置该属性，设置距离图片文字的距离
                    tv_guide_profile.compoundDrawablePadding = ScreenUtils2.dipToPx(5)
                    tv_guide_profile.setCompoundDrawables(null, null, drawable, null)
                } else {
                    // Both branches set the same text, and only this branch clears the drawable.
                    tv_guide_profile.setText(R.string.text_edit_profile)
                    tv_guide_profile.setCompoundDrawables(null, null, null, null)
                }
            })
        }
    }

    override fun updateCustomerService(info: Revenue.QueryCustomerServiceResp) {
        // The entry is only ever shown here; a later response with the flag false leaves it
        // visible.
        if (info.showMyTabEntrance) {
            tv_customerService?.setVisible()
            tv_customerService?.text = info.myTabEntranceText
        }
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        // With no response the counts read 0 and keep their existing typeface.
        if (null == resp) {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
        } else {

            tv_friends?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            tv_following?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            tv_followers?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            // Duplex relations count as friends, singleActiceNum as following and singlePassiveNum
            // as followers.
            tv_friends.text = resp.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = resp.relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = resp.relationshipStatisticsInfo.singlePassiveNum.toString()
            clickListen?.let {
                // The listener decides from the follower count whether to show the tip; a false
                // result leaves the tip's current visibility unchanged.
                if (it.checkFollowersNeedShowTip(resp.relationshipStatisticsInfo.singlePassiveNum)) {
                    view_followers_tips.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        val avatarUrl = user.avatarUrl
        // Only the first frame is used, and the frame URL is empty when the list is null or empty.
        val frameUrl = if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames?.get(0)?.frameUrl
        personal_civ_avatar.updateAvatarAndFrameUrl(avatarUrl, frameUrl)
        val isAvatarCheckCenterPower = user.avatarStatus
        // This is true only when the entry at 0 exists and its status equals IntPair.two; a null
        // container gives false.
        val isAvatarCheckHallPower = user.profileItemsAuditStatuMap?.get(0)?.status == IntPair.two


        personal_civ_avatar?.updateHeaderCheckState(
            isAvatarCheckCenterPower == IntPair.one,
            isAvatarCheckHallPower
        )
        // When avatarStatus is not IntPair.one, the triangle tip and the unpassed replacement icon
        // are both shown.
        tv_head_triangle_tips?.visibility =
            if (isAvatarCheckCenterPower == IntPair.one) View.GONE else View.VISIBLE
        if (isAvatarCheckCenterPower != IntPair.one) {
            personal_civ_avatar?.setCheckUnPassReplaceIcon()
        }
        // Each call replaces the listener, so a tap uses this user's URL and audit state: a passed
        // avatar opens the avatar, and any other state opens avatar editing.
        personal_civ_avatar.setOnClickListener {
            context ?: return@setOnClickListener
            if (isAvatarCheckCenterPower == IntPair.one) {
                clickListen?.clickAvatar(user.avatarUrl)
            } else {
                clickListen?.gotoEditProfileAvatar()
            }
        }
        tv_name.text = user.nickName
        // A non-null vipLevelInfo colors the name red, and without it the name uses the dark
        // default color.
        tv_name.setTextColor(
            if (user.vipLevelInfo != null) ContextCompat.getColor(
                AppContextUtil.getAppContext(),
                R.color.text_76_ff3434
            ) else ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_0_1d1d1d)
        )
        // The badge shows whole years since the birthday, as computed by DateUtils.yearsSince.
        tv_age.text = DateUtils.yearsSince(user.birthday).toString()
        // Gender 0 gets the female icon and background, and any other value gets the male ones.
        if (user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ico_female,
                0,
                0,
                0
            )
            tv_age.setBackgroundResource(R.drawable.bg_sex_female)
        } else {

            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ico_male,
                0,
                0,
                0
            )
            tv_age.setBackgroundResource(R.drawable.bg_sex_male)
        }
        // identificationStatus 1 gives only the recommend tag; any other value also requests the
        // identify tag.
        val tagList1 = if (1 == user.identificationStatus) {
            listOf(
                UserTagsView.TagType.TYPE_RECOMMEND
            )
        } else {
            listOf(
                UserTagsView.TagType.TYPE_RECOMMEND,
                UserTagsView.TagType.TYPE_IDENTIFY
            )
        }
        // The two flags after the first one keep their default values
        personal_user_tags.updateData(
            UserTagsView.TagUIModel.fromUserInfo(user),
            true,
            tagTypes = tagList1
        )

    }

    /**
     * Replaces any earlier listener, and existing view handlers pick up the new one because they
     * read the field at tap time.
     */
    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        clickListen = listen
    }

}
