/*
 * Profile list tile that inflates its item layout once in init. It loads an image into a 78dp
 * square and shows or removes an "all" label on request.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.personal.R
import kotlin.jvm.JvmOverloads

class DynamicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_dynamic_item, this, true)
    }

    fun setSrc(src: String) {
        GlideUtilsKt.loadImage(findViewById(R.id.iv_image), src, dp(78), dp(78))
    }

    fun showAllTip(show: Boolean) {
        // Hiding uses GONE, so the label also gives up its layout space.
        findViewById<TextView>(R.id.tv_all).visibility = if (show) View.VISIBLE else View.GONE
    }

}
