/*
 * Fills the profile header with the user's remark name, age badge, tags and about-me text. A card
 * entry is shown only on the user's own profile, when page config allows it and the app is not in
 * audit status. Listeners are wired once at construction, and updateData stores the user so that a
 * card tap reaches showCardListen only after data has arrived.
 */
package com.dorvarex.velsanor.profile.widget

import app.account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.commonresource.widget.UserTagsView
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.synthetic.main.personal_layout_profile_user_info.view.*
import tv.athena.core.axis.Axis

/**
 * 用户信息
 * 昵称，年龄，性别，标签，签名
 */
class ProfileUserInfoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var userInfo: VelsanorUser.UserInfo? = null

    var showCardListen: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_user_info, this, true)
        // Runs after inflation because the listeners reach child views of the inflated layout.
        initListeners()
    }

    fun updateData(userInfo: VelsanorUser.UserInfo) {
        this.userInfo = userInfo
        tv_name.text = userInfo.remarkName
        tv_age.text = DateUtils.yearsSince(userInfo.birthday).toString()
        // Gender 0 gets the female icon and background, and every other value gets the male ones;
        // the badge is made visible either way.
        if (userInfo.gender == 0) {
            tv_age.setVisibility(View.VISIBLE)
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_female, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_female)
        } else {

            tv_age.setVisibility(View.VISIBLE)
            tv_age.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ico_male, 0, 0, 0)
            tv_age.setBackgroundResource(R.drawable.bg_sex_male)
        }
        uv_user_tags.updateData(
                UserTagsView.TagUIModel.fromUserInfo(userInfo),
                userInfo.uid == AccountManager.getCurrentUserId(),
                tagTypes = listOf(UserTagsView.TagType.TYPE_RECOMMEND, UserTagsView.TagType.TYPE_IDENTIFY),
                from = 2
        )
        tv_declaration.text = userInfo.aboutMe
        fl_card.setVisibility(
                if (DataConfigManager.requirePageConfig().profile.profile_showUserCard && !DataConfigManager.isAuditStatus() && userInfo.uid == AccountManager.getCurrentUserId()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        )
    }

    fun initListeners() {
        uv_user_tags.setTagClickListener(object : UserTagsView.TagClickListener() {
            override fun onClick() {
                // Without a URL from the service the tap does nothing; the URL is used as a format
                // pattern that receives "1" below.
                val url = Axis.getService(IUriService::class.java)?.caldeTorValue
                        ?: return
                Axis.getService(IPersonalService::class.java)
                        ?.showMedalDialog(context as FragmentActivity,
                                AppContext.getString(R.string.profile_medal_description_veri_name),
                                AppContext.getString(R.string.profile_medal_description_veri_content),
                                String.format(url, "1"),
                                medalDrawable = R.drawable.ico_identify_new,
                                dialogType = 1)
            }
        })
        fl_card.setClickListener {
            // Taps before the first updateData are ignored because userInfo is still null.
            userInfo?.let {
                showCardListen?.invoke()
            }
        }
    }
}
