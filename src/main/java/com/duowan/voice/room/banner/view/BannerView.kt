/*
 * Inflates the room banner layout into itself and exposes the nested ActivityBannerView by its id.
 */
package com.duowan.voice.room.banner.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.lorranex.renlera.R

class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_banner, this)
    }

    /**
     * Looks the view up on each call, and ab_banner must be an ActivityBannerView in that layout.
     */
    fun getABBannerView(): ActivityBannerView {
        return findViewById<ActivityBannerView>(R.id.ab_banner)
    }
}
