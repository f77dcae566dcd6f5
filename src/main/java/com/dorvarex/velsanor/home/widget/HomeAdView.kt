/*
 * Shows one ad image that can be either an SVGA animation or a static picture. It stacks an
 * SVGAImageView and an ImageView that both fill the frame with FIT_XY and makes only one of them
 * visible. setSrc picks the view by URL and remembers the last source so the same URL is not
 * reloaded.
 */
package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.opensource.svgaplayer.SVGAImageView
import kotlin.jvm.JvmOverloads

/**
 * 为了区分首页广告位的svga动画和普通图片
 */
class HomeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val svgaImageView = SVGAImageView(context)

    // 非svga显示区域
    private val picImageView = ImageView(context)

    /**
     * Holds the last source passed to setSrc and is compared on each call to skip reloading.
     */
    private var showSrc = ""

    init {
        addView(svgaImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        svgaImageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(picImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        picImageView.scaleType = ImageView.ScaleType.FIT_XY
    }

    fun setSrc(src: String) {
        // The same src does not reload: a stopped SVGA is started again, and a static image is
        // left as it is.
        if (showSrc == src) {
            if (src.contains("svga") && !svgaImageView.isAnimating) {
                SvgaUtil.playSvgaFromRemote(svgaImageView, src)
            }
            return
        }
        showSrc = src
        svgaImageView.clear()
        // This is a substring match anywhere in the URL, so "svga" in a path or query also selects
        // the animation branch.
        if (src.contains("svga")) {
            svgaImageView.setVisible()
            picImageView.setGone()
            SvgaUtil.playSvgaFromRemote(svgaImageView, src)
        } else {
            svgaImageView.setGone()
            picImageView.setVisible()
            GlideHelper.getManagerForContext(context)
                .load(src)
                .into(picImageView)
        }
    }
}
