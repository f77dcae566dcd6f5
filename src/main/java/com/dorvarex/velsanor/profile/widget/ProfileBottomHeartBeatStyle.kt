/*
 * Builds the profile screen's bottom bar from its own inflated layout and forwards taps on its
 * heart-beat, message and call controls to optional callback properties. Callers set the callbacks
 * and place the bar with attachView. showHeartBeatBnLight switches the heart icon between its lit
 * and unlit drawables.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.personal_layout_profile_bottom_heart_beat.view.*

class ProfileBottomHeartBeatStyle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_layout_profile_bottom_heart_beat, this, true)
        initListeners()
    }

    var isHeartBeat = false

    fun attachView(vg: ViewGroup) {
        // Detaching from vg first lets attachView be called again with the same container without
        // addView failing because the bar already has a parent.
        vg.removeView(this)
        // The bar takes the container's full width and only the height its content needs.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        vg.addView(this, layoutParams)
    }

    fun showHeartBeatBnLight(isHeart: Boolean){
        if (isHeart) {
            iv_heart_beat.setImageResource(R.drawable.prosonal_ic_profile_heart_beat_light)
        } else {
            iv_heart_beat.setImageResource(R.drawable.prosonal_ic_profile_heart_beat)
        }
    }

    fun initListeners() {
        // Each callback is read when the tap happens, so it can be set after construction; an
        // unset callback makes the tap do nothing.
        ll_heart_beat.setClickListener { clickHeartBeatListen?.invoke() }
        tv_im.setClickListener { clickIMListen?.invoke() }
        ll_call.setClickListener { clickCallListen?.invoke() }
    }

    /**
     * 点击了心动
     */
    public var clickHeartBeatListen: (() -> Unit)? = null

    /**
     * 点击消息了
     */
    public var clickIMListen: (() -> Unit)? = null

    /**
     * 点击电话了
     */
    public var clickCallListen: (() -> Unit)? = null
}
