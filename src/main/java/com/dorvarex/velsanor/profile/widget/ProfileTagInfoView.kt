/*
 * Renders a user's personalities and interests as single-line text tags in a flexbox, under a
 * heading that says whose tags they are. update builds a TagInfo list, with personalities first
 * and then interests, and hands it to updateData, which drops every existing tag view and creates
 * a fresh TextView per entry. An interest the signed-in user shares is marked selected and drawn
 * in the highlight colors, except on the signed-in user's own profile, which shows an edit link
 * instead.
 */
package com.dorvarex.velsanor.profile.widget

import app.account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.edit.ProfilePersonalitiesEditActivity
import com.dorvarex.velsanor.edit.widget.TagInfo
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.layout_profile_basic_info.view.*
import tv.athena.core.axis.Axis

/**
 * 个人资料-标签
 */
class ProfileTagInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = "ProfileBasicInfoView"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_basic_info, this)
    }

    fun update(userInfo: VelsanorUser.UserInfo) {
        setVisible()
        // The own-profile check comes first; after that, gender 0 gets the female heading and any
        // other value gets the male one.
        tv_tag_name.text = if (userInfo.uid == AccountManager.getCurrentUserId()) {
            "我的标签"
        } else if (userInfo.gender == 0) {
            "她的标签"
        } else {
            "他的标签"
        }
        val list = mutableListOf<TagInfo>()
        addPersonalities(list, userInfo.personalities)
        addInterests(list, userInfo.interests, userInfo.uid)
        if (AccountManager.getCurrentUserId() == userInfo.uid) {
            tv_option.text = AppContext.getString(R.string.profile_edit)
            // Opening the editor casts the host context to ProfileActivity, so on the own profile
            // this view must sit directly in that activity.
            tv_option?.setNoDoubleClickListener {
                ProfilePersonalitiesEditActivity.start(
                    context as ProfileActivity,
                    true,
                    "2"
                )
            }
        } else {
            tv_option.text = ""
        }
        updateData(list)
    }

    fun updateData(data: MutableList<TagInfo>) {
        // Because the tags are rebuilt from scratch, a second call replaces them instead of
        // appending.
        if (flexboxLayout.childCount > 0) {
            flexboxLayout.removeAllViews()
        }
        data.forEachIndexed { index: Int, info: TagInfo ->

            val tagTextView = TextView(context)
            tagTextView.setLines(1)
            // isSelect chooses between the select color and background and the plain pair.
            tagTextView.setTextColor(if (info.isSelect) info.selectTextColor
            else info.textColor)

            tagTextView.setBackground(if (info.isSelect) info.selectBackground
            else info.background)
            tagTextView.textSize = 13f
            tagTextView.setPaddingRelative(
                DisplayUtil.dipToPx(12), DisplayUtil.dipToPx(7),
                DisplayUtil.dipToPx(12), DisplayUtil.dipToPx(7)
            )

            tagTextView.text = info.name

            flexboxLayout.addView(tagTextView)

            // Margins are set after addView, once the flexbox has given the tag its default layout
            // params.
            ViewLayoutUtil.setMargins(
                tagTextView, 0, DisplayUtil.dipToPx(8), DisplayUtil.dipToPx(8), 0
            )
            // Tags are display-only, so no click handler is kept.
            tagTextView.setOnClickListener(null)

        }
    }

    fun addPersonalities(
        tagInfoList: MutableList<TagInfo>,
        personalities: Array<VelsanorUser.Personality>?
    ) {
        // A null array adds nothing, and personality tags get no select background or select
        // color.
        personalities?.let {
            for (personality in it) {
                tagInfoList.add(
                    TagInfo(
                        personality.personalityDesc, -1, false, null, 6f,
                        background = AppContext.getDrawable(R.drawable.profile_tag_basic_info),
                        textColor = AppContext.getColor(R.color.text_1_666666)
                    )
                )
            }
        }
    }

    fun addInterests(
        tagInfoList: MutableList<TagInfo>,
        interests: Array<VelsanorUser.Interest>?, userId: Long
    ) {
        // isSelf forces every interest on the own profile to unselected, because comparing the
        // user with themself would highlight them all.
        val isSelf = userId == AccountManager.getCurrentUserId()
        interests?.let {
            for (item in it) {
                var isSelected = false
                // The current user's interests are fetched again for each item, and isSelected
                // turns true when any of them shares the item's interestId. For example, a viewed
                // interest with id 5 is highlighted when the current user also has id 5. A missing
                // service, user info or interest list leaves it false.
                val selectInterests =
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.interests
                        ?.filter { s ->
                            if (s.interestId == item.interestId) {
                                isSelected = true
                                return@filter true
                            } else {
                                return@filter false
                            }
                        }

                tagInfoList.add(
                    TagInfo(
                        item.interestDesc, -1, if (isSelf) false else isSelected, null, 6f,
                        background = AppContext.getDrawable(R.drawable.profile_tag_basic_info),
                        selectBackground = AppContext.getDrawable(R.drawable.profile_tag_basic_info_sel),
                        textColor = AppContext.getColor(R.color.text_1_666666),
                        selectTextColor = AppContext.getColor(R.color.text_xunni_25_ff7333),
                    )
                )
            }
        }
    }
}
