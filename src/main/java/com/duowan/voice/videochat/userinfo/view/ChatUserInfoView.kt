/*
 * Shows the other user's avatar, background image and nickname in two phases: a pre-view with a
 * calling or invite label, and an end view with a separate avatar and nickname. Call
 * setTargetUserData first, because it stores the user that showChatInfoEndView reads. If no user
 * is stored, the end view skips filling its avatar and name. The show and hide methods use !! on
 * their views, so the inflated layout must contain those ids.
 */
package com.duowan.voice.videochat.userinfo.view

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.velsanor.proto.nano.VelsanorUser
import com.duowan.voice.videochat.api.BusinessType as ChatType
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.lorranex.renlera.R
import tv.athena.util.ResourceUtil as DimensUtils

/**
 * chatType has no default and comes after defaulted parameters, so a Kotlin caller that skips any
 * of those must pass chatType by name.
 */
class ChatUserInfoView @JvmOverloads constructor(
    var activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val isCall: Boolean = false,
    val chatType: ChatType
) : RelativeLayout(activity, attrs, defStyleAttr) {
    /**
     * Only setTargetUserData assigns this, so it stays null until that call.
     */
    private var targetUserInfo: VelsanorUser.UserInfo? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_chat_user_info, this)

        // base_line gets the status bar height; the null check skips this when the layout has no
        // such view.
        val baseLine = findViewById<View>(R.id.base_line)
        baseLine?.let {
            ViewLayoutUtil.setHeight(baseLine, DimensUtils.getStatusBarHeight(context))
        }
    }

    fun setTargetUserData(userInfo: VelsanorUser.UserInfo) {
        targetUserInfo = userInfo
        // The background and the avatar both load from the same avatarUrl. The background passes
        // 20 and 8, and the avatar is drawn at toPx(80) by toPx(80) with a corner value of
        // toPx(8).
        GlideUtils.loadImage(findViewById<ImageView>(R.id.iv_background), userInfo.avatarUrl, 20, 8);
        GlideUtils.loadRoundedImage(
            findViewById<ImageView>(R.id.iv_avatar),
            userInfo.avatarUrl,
            ViewSizeUtil.toPx(80),
            ViewSizeUtil.toPx(80),
            ViewSizeUtil.toPx(8)
        );
        // The nickname view shows remarkName.
        findViewById<TextView>(R.id.tv_nickname)?.text = userInfo.remarkName
    }

    fun showPreInfoView() {
        // Uses !!, so a missing view throws NullPointerException, unlike the ?. lookups elsewhere
        // in this class.
        findViewById<ImageView>(R.id.iv_avatar)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_nickname)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_calling)!!.visibility = View.VISIBLE
        // isCall is checked first; only when it is false does chatType.isVideo() choose between
        // the two invite strings. For example, with isCall false and a video chatType, the label
        // is videochat_user_invite_video.
        updateCallingText()
    }

    private fun updateCallingText() {
        if (isCall) {
            findViewById<TextView>(R.id.tv_calling)?.text =
                context.getString(R.string.videochat_user_calling)
        } else {
            if (chatType.isVideo()) {
                findViewById<TextView>(R.id.tv_calling)?.text =
                    context.getString(R.string.videochat_user_invite_video)
            } else {
                findViewById<TextView>(R.id.tv_calling)?.text =
                    context.getString(R.string.videochat_user_invite_voice)
            }
        }
    }

    fun hidePreInfoView() {
        findViewById<ImageView>(R.id.iv_avatar)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_nickname)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tv_calling)!!.visibility = View.GONE
    }

    fun showChatInfoEndView() {
        findViewById<CircleImageView>(R.id.iv_avatar_end)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_nickname_end)!!.visibility = View.VISIBLE
        // Passes chat_user_avatar_default as the third argument to the end avatar load.
        targetUserInfo?.let {
            GlideUtils.loadImage(
                findViewById<CircleImageView>(R.id.iv_avatar_end),
                it.avatarUrl,
                R.drawable.chat_user_avatar_default
            );
            findViewById<TextView>(R.id.tv_nickname_end)?.text = it.remarkName
        }
        GlideUtils.loadImage(findViewById<ImageView>(R.id.iv_background), "");
        // After the image load, chat_user_info_bg is set as the background view's background
        // resource.
        findViewById<ImageView>(R.id.iv_background)!!.setBackgroundResource(R.drawable.chat_user_info_bg)
    }

    companion object {
        private const val TAG = "ChatInfoView"
    }
}
