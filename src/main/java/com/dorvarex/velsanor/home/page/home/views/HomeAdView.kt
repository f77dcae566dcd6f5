/*
 * Shows a home ad slot from a source string: a source whose text contains "svga" plays in an
 * SVGAImageView, and any other source loads through Glide into a center-cropped ImageView. After
 * each setSrc, only the view that matches the source stays visible.
 */
package com.dorvarex.velsanor.home.page.home.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView

/**
 * 首页广告位视图：svga 资源用 SVGAImageView 播放，其余资源作为图片展示
 */
class HomeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val svgaImageView = SVGAImageView(context)   //主要做动画
    private val picImageView = ImageView(context)        //主要展示图片
    /**
     * Each new src is compared with this value so that an unchanged source skips the reset and
     * view switching.
     */
    private var showSrc = ""    //当前展示资源

    init {
        //因为要一层一层背景，所以要保持顺序
        addView(svgaImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so the picture is drawn above the animation layer.
        addView(picImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        picImageView.scaleType= ImageView.ScaleType.CENTER_CROP
    }

    fun setSrc(src: String){
        //相同资源不重复刷新
        if(showSrc == src) {
            //相同的 svga 资源仅在未播放时重新加载
            if(src.contains("svga") && svgaImageView.isAnimating.not())
                // An svga source that is unchanged is loaded again only when its animation is no
                // longer running.
                ImageLoader.load(svgaImageView, src)
            return
        }
        showSrc = src
        // The previous animation is cleared on every change of source, including a switch to a
        // plain image.
        svgaImageView.clear()
        if(src.contains("svga")) {
            BooleanUtils.setVisible(svgaImageView)
            BooleanUtils.setGone(picImageView)
            ImageLoader.load(svgaImageView, src)
        } else {
            BooleanUtils.setGone(svgaImageView)
            BooleanUtils.setVisible(picImageView)
            GlideHelper.getManagerForContext(context).load(src).into(picImageView)
        }
    }
}
