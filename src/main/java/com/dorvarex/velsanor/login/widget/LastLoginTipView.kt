/*
 * Inflates the last-login layout straight into this FrameLayout when it is built, and keeps a
 * reference to the layout's avatar CircleImageView for callers to fill.
 */
package com.dorvarex.velsanor.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.login.R

class LastLoginTipView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(ctx, attrs, defStyle) {
    val avatarView: CircleImageView = LayoutInflater.from(ctx).inflate(R.layout.login_layout_last_login, this).findViewById(R.id.av_avatar)
}
