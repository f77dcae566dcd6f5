/*
 * Shows a user's profile card, with avatar, name, age and gender badge, tags, relationship counts,
 * a VIP notice and a customer service entry. The init block inflates the layout once and routes
 * each tappable area to an IPersonalUserInfoViewClickListen. A caller installs that listener with
 * setPersonalUserInfoViewClickListen, and until then every tap does nothing. A host pushes data
 * through the update methods of IPersonalUserInfoView, and each one rewrites only its own widgets.
 * Inside a FragmentActivity, the card also follows a task-center flag to restyle the edit-profile
 * prompt.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.webconfig.IntPair
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.personal.R
import com.yy.spf.proto.nano.SpfRelationshipchain
import kotlinx.android.synthetic.main.layout_profile_userinfo_new_2.view.*
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil

class PersonalUserInfoNew2View  @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IPersonalUserInfoView {

    /**
     * Target of every click callback; it stays null until a listener is set, and each handler
     * calls it through ?., so taps before then are dropped.
     */
    private var clickListen: IPersonalUserInfoViewClickListen? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_userinfo_new_2, this, true)
        findViewById<LinearLayout>(R.id.ll_friends).setOnClickListener {
            clickListen?.gotoFriends()
        }
        findViewById<LinearLayout>(R.id.ll_following).setOnClickListener {
            clickListen?.gotoFollowing()
        }
        findViewById<RelativeLayout>(R.id.ll_followers).setOnClickListener {
            // The followers dot is hidden on tap, before navigating; updateRelationData can turn
            // it on again on a later refresh.
            findViewById<View>(R.id.view_followers_tips).visibility = View.GONE
            clickListen?.gotoFollowers()
        }
        findViewById<ConstraintLayout>(R.id.cl_to_profile).setOnClickListener {
            clickListen?.gotoMeProfile()
        }
        findViewById<TextView>(R.id.tv_guide_profile).setClickListener {
            clickListen?.gotoEditProfile()
        }
        findViewById<ConstraintLayout>(R.id.fl_vip).setNoDoubleClickListener {
            clickListen?.gotoVip()
        }
        findViewById<TextView>(R.id.tv_customerService).setClickListener {
            clickListen?.clickCustomerService()
        }
        findViewById<ImageView>(R.id.iv_guide_profile).setColorFilter(Color.parseColor("#20000000"))
        // Observing LiveData needs a LifecycleOwner, so the badge is wired only when the context
        // is a FragmentActivity; without one, or when the service or its LiveData is null, the
        // prompt keeps its layout defaults.
        if (context is FragmentActivity) {
            Axis.getService(ItaskCenter::class.java)
                    ?.hasUserInformationTask()?.observe(context, Observer {
                if (it) {
                    tv_guide_profile.setText(R.string.text_edit_profile)
                    val drawableRight = resources.getDrawable(R.drawable.personal_ic_task_red_bag);
                    // Bounds are set by hand because setCompoundDrawables, unlike the
                    // WithIntrinsicBounds variant, uses the drawable's current bounds as they are.
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    tv_guide_profile.setCompoundDrawablePadding(ScreenUtils2.dipToPx(5))
                    tv_guide_profile.setCompoundDrawables(null, null, drawableRight, null)
                }else {
                    // Both branches set the same text and differ only in the right drawable;
                    // clearing it here removes a badge added by an earlier true value.
                    tv_guide_profile.setText(R.string.text_edit_profile);
                    tv_guide_profile.setCompoundDrawables(null, null, null, null)
                }
            })
        }
    }

    override fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {
        // An empty field leaves the earlier text in place rather than clearing it, and the notice
        // text is parsed as HTML, so markup in it styles the tip.
        if(!TextUtils.isEmpty(notice.noticeText)){
            tv_vip_tips?.text = Html.fromHtml(notice.noticeText)
        }
        if(!TextUtils.isEmpty(notice.buttonText)){
            btn_vip?.text = notice.buttonText
        }
    }

    override fun updateCustomerService(info: Revenue.QueryCustomerServiceResp) {
        // This only ever makes the entrance visible; a response with showMyTabEntrance false
        // leaves the view as it was.
        if(info.showMyTabEntrance){
            tv_customerService?.setVisible()
            tv_customerService?.text = info.myTabEntranceText
        }
    }

    override fun updateRelationData(resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?) {
        resp?.let {
            tv_friends?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            tv_following?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            tv_followers?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            tv_friends.text = it.relationshipStatisticsInfo.duplexRelationshipNum.toString()
            tv_following.text = it.relationshipStatisticsInfo.singleActiceNum.toString()
            tv_followers.text = it.relationshipStatisticsInfo.singlePassiveNum.toString()
            // The dot is turned on only here and hidden only by tapping followers, so each refresh
            // that gets a true answer shows it again.
            if (clickListen?.checkFollowersNeedShowTip(it.relationshipStatisticsInfo.singlePassiveNum) == true) {
                findViewById<View>(R.id.view_followers_tips).visibility = View.VISIBLE
            }
        } ?: kotlin.run {
            tv_friends.text = "0"
            tv_following.text = "0"
            tv_followers.text = "0"
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        // The first avatar frame's URL is used, or an empty string when the list is null or empty.
        personal_civ_avatar.updateAvatarAndFrameUrl(user.avatarUrl, if (user.avatarFrames.isNullOrEmpty()) "" else user.avatarFrames?.get(0)?.frameUrl)
        val real = user.avatarStatus
        // This is false when the audit map or its entry keyed 0 is absent, since the null
        // comparison fails.
        val fancy = user.profileItemsAuditStatuMap?.get(0)?.status == IntPair.two
        personal_civ_avatar?.updateHeaderCheckState(real == IntPair.one, fancy)
        // The arrow's visibility is read before the reassignment below and must stay above it; it
        // is GONE after any earlier update where real equalled IntPair.one.
        val shouldSendTrianglePointEvent = findViewById<View>(R.id.view_head_triangle_arrow)?.visibility == View.GONE //是否是第一次出现展示block
        if (shouldSendTrianglePointEvent && real != IntPair.one) {//第一次出现，且没有真实审核页面，block_id:0001
            Axis.getService(IWellato::class.java)?.sendEvent("510008", "0001") //三角尖尖，展示
        }
        findViewById<View>(R.id.view_head_triangle_arrow)?.visibility = if (real == IntPair.one) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_head_triangle_tips)?.visibility = if (real == IntPair.one) View.GONE else View.VISIBLE
        if(real != IntPair.one){
            personal_civ_avatar?.setCheckUnPassReplaceIcon()
        }
        // The listener captures this call's real and user, so every update replaces it with one
        // that matches the latest data.
        personal_civ_avatar.setOnClickListener {
            context?.let {
                if (real == IntPair.one) {
                    clickListen?.clickAvatar(user.avatarUrl)
                } else {
                    clickListen?.gotoEditProfileAvatar()
                }
            }
        }
        tv_name.text = user.nickName
        // Any non-null vipLevelInfo picks the highlight color, whatever its level.
        tv_name.setTextColor(if (user.vipLevelInfo != null) {
            ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_76_ff3434)
        } else {
            ContextCompat.getColor(AppContextUtil.getAppContext(), R.color.text_0_1d1d1d)
        })
        tv_age.text = DateUtils.yearsSince(user.birthday).toString()
        // Gender 0 selects the female icon and background, and every other value falls to the male
        // pair.
        if (user.gender == 0) {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_female)
        } else {
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_male)
        }
        // Identification status 1 leaves only the recommend tag; any other status adds the
        // identify tag as well.
        val tagTypes = if (1 == user.identificationStatus) {
            listOf(UserTagsView.TagType.TYPE_RECOMMEND)
        } else {
            mutableListOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY)
        }
        personal_user_tags.updateData(UserTagsView.TagUIModel.fromUserInfo(user = user), true, tagTypes = tagTypes)
    }

    /**
     * This replaces any earlier listener, since only one is held.
     */
    override fun setPersonalUserInfoViewClickListen(listen: IPersonalUserInfoViewClickListen) {
        this.clickListen = listen
    }
}
