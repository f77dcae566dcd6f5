/*
 * Renders the header of a group detail screen from a FamilyInfo: name, intro, logo, group id, a
 * pending marker, and an avatar frame taken from the family title URL. Every constructor inflates
 * the layout and binds the views in init. The edit icon opens GroupEditActivity for the group last
 * passed to setData. setData prefers each pending value over its published one and shows the
 * pending marker when any pending value is non-empty.
 */
package com.norvino.voicegroup.detail.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.FamilyInfo
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation.GroupInfo
import com.norvino.voicegroup.R
import com.norvino.voicegroup.detail.GroupEditActivity
import com.norvino.voicegroup.util.TextFormatter
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import com.norvino.voicegroup.widget.AvatarView
import com.norvino.voicegroup.widget.AvatarView.AvatarFrameInfo
import com.norvino.voicegroup.widget.ExpandableView
import tv.athena.util.common.SizeUtils

class GroupDetailHeaderView : ConstraintLayout {
    /**
     * Set by setData and read by the edit click; while it is null, the click does nothing.
     */
    private var groupInfo: GroupInfo? = null

    constructor(context: Context) : super(context, null, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private lateinit var tvName: TextView
    private lateinit var ivEdit: ImageView
    private lateinit var avatarView: AvatarView
    private lateinit var tvId: TextView
    private lateinit var tvPending: TextView

    private fun init(ctx: Context) {
        LayoutInflater.from(ctx).inflate(R.layout.groupchat_layout_profile, this, true)

        tvName = findViewById(R.id.tvName)
        ivEdit = findViewById(R.id.ivEdit)
        ivEdit.setOnClickListener {
            // Finds the Activity either directly or one wrapper level down through baseContext.
            // Deeper wrappers or non-Activity contexts leave it null, and the click is then
            // ignored.
            var activity: Activity? = null
            if (ctx is Activity) {
                activity = ctx
            } else if (ctx is ContextWrapper) {
                activity = ctx.baseContext as? Activity
            }
            if (activity != null) {
                groupInfo?.groupId?.let {
                    GroupEditActivity.start(activity, it)
                }
            }
        }
        avatarView = findViewById(R.id.avatarView)
        tvId = findViewById(R.id.tvId)
        tvPending = findViewById(R.id.tvPending)
    }

    fun setData(info: FamilyInfo) {
        groupInfo = info.groupInfo
        // Each field falls back on its own. For example, a non-empty pendingName with an empty
        // pendingIntro shows the pending name and the published intro. A null groupInfo leaves the
        // name, intro and avatar unchanged.
        info.groupInfo?.run {
            if (pendingName.isNullOrEmpty().not()) {
                tvName.text = pendingName
            } else {
                tvName.text = name
            }
            if (pendingIntro.isNullOrEmpty().not()) {
                findViewById<ExpandableView>(R.id.eTvContent).setText(TextFormatter.format(pendingIntro.orEmpty()))
            } else {
                findViewById<ExpandableView>(R.id.eTvContent).setText(TextFormatter.format(intro.orEmpty()))
            }
            if (pendingLogoUrl.isNullOrEmpty().not()) {
                avatarView.setAvatarMargin(SizeUtils.dp2px(7.0f))
                avatarView.setAvatar(pendingLogoUrl.orEmpty(), 10, 80, 80)
            } else {
                avatarView.setAvatarMargin(SizeUtils.dp2px(7.0f))
                avatarView.setAvatar(logoUrl, 10, 80, 80)
            }
        }
        // The marker is hidden only when all three pending fields are null or empty; a null
        // groupInfo counts as all empty and also hides it.
        if (info.groupInfo?.pendingName.isNullOrEmpty() && info.groupInfo?.pendingIntro.isNullOrEmpty()
            && info.groupInfo?.pendingLogoUrl.isNullOrEmpty()
        ){
            tvPending.gone()
        }else{
            tvPending.visible()
        }
        tvId.text = context.getString(R.string.groupchat_group_id, info.groupInfo?.groupId)

        // A missing familyBizInfo or title URL becomes an empty string, which clears the frame.
        updateFamilyTitle(info.familyBizInfo?.familyTittleUrl.orEmpty())
    }


    fun showEditIcon(isShow: Boolean){
        if (isShow){
            ivEdit.visibility = View.VISIBLE
        }else{
            ivEdit.visibility = View.GONE
        }
    }

    /**
     * 更新群头衔
     */
    fun updateFamilyTitle(familyTitle: String) {
        // 不显示头衔，头衔url为空
        if (familyTitle.isEmpty()) {
            avatarView.setAvatarFrame(AvatarFrameInfo(0, ""))
        } else if (familyTitle.endsWith(".svga")) {
            // The frame type is picked from the URL suffix, checked in order. For example,
            // "a.svga" gets type 2, "a.gif" gets type 3, and any other non-empty URL such as
            // "a.png" gets type 1. The match is case-sensitive, so "A.SVGA" falls through to type
            // 1.
            avatarView.setAvatarFrame(AvatarFrameInfo(2, familyTitle))
        } else if (familyTitle.endsWith(".gif")) {
            avatarView.setAvatarFrame(AvatarFrameInfo(3, familyTitle))
        } else {
            avatarView.setAvatarFrame(AvatarFrameInfo(1, familyTitle))
        }
    }
}
