/*
 * Builds the profile screen's ordinary bottom bar from its own inflated layout and routes taps on
 * the chat, audio and video controls to optional callback properties. Callers set those callbacks
 * and add the bar to a container with attachView, which makes it full width and as tall as its
 * content.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.personal_layout_profile_bottom_ordinary.view.*

class ProfileBottomOrdinaryStyle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_bottom_ordinary, this, true)
        initListeners()
    }
    fun attachView(vg: ViewGroup) {
        // Removing from vg first means a repeat call with the same container re-adds the bar
        // instead of failing on an existing parent.
        vg.removeView(this)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        vg.addView(this, layoutParams)
    }

    fun initListeners() {
        // Callbacks are looked up at tap time, so setting one after init still works, and a null
        // one ignores the tap.
        tv_im.setClickListener { clickChatListener?.invoke() }
        ll_audio.setClickListener { clickAudioChatListener?.invoke() }
        ll_video.setClickListener { clickVideoChatListener?.invoke() }
    }

    /**
     * 点击聊天了
     */
    public var clickChatListener: (() -> Unit)? = null

    /**
     * 点击语音聊天了
     */
    public var clickAudioChatListener: (() -> Unit)? = null

    /**
     * 点击视频聊天了
     */
    public var clickVideoChatListener: (() -> Unit)? = null
}
