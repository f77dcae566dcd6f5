/*
 * Plays the all-screen guard SVGA. It fills the animation's dynamic text and image slots from a
 * GuardInfo, sizes the player to three quarters of the screen width and centers it, and on a skip
 * click logs an event before passing the URL to the URI service. The base SvgaGuardView calls
 * these overrides, and this class keeps no state of its own.
 */
package com.dorvarex.velsanor.revenue.gift.svgagift

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.view.Gravity
import android.widget.FrameLayout
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.GuardInfo
import com.dorvarex.velsanor.revenue.svgagift.widget.SvgaGuardView
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.util.common.ScreenUtils2

class CustomSVGAAllScreenGuardView(mManager: SVGAManager?) : SvgaGuardView(mManager) {

    override fun getDataType2(): SVGAType = SVGAType.GUARD_ALLSCREEN

    override fun applyDynamicItem(info: GuardInfo, dynamicItem: SVGADynamicEntity) {
        // One paint object is reused for every tag, so a tag whose color is missing or fails to
        // parse still carries the color set for an earlier tag.
        val svgaTextPaint = TextPaint().apply {
            textSize = 22f
            textAlign = Paint.Align.LEFT
            typeface = Typeface.DEFAULT_BOLD
        }
        info.textMap?.let { textMap ->
            for (tag: String in textMap.keys) {
                TryCatchUtils.tryCatch({
                    textMap[tag]?.color?.let {
                        svgaTextPaint.color = Color.parseColor(it)
                    }
                })
                // A missing entry or missing text still sets the slot, using an empty string.
                val text = textMap[tag]?.text ?: ""
                dynamicItem.setDynamicText(text, svgaTextPaint, tag)
            }
        }
        info.urlMap?.let { urlMap ->
            for (tag: String in urlMap.keys) {
                val cachePath = urlMap[tag] ?: ""
                // Empty or missing paths are skipped, so no image is set for those tags.
                if (cachePath.isEmpty()) {
                    continue
                }
                dynamicItem.setDynamicImage(cachePath, tag)
            }
        }
    }

    override fun onSkipClick(url: String) {
        Axis.getService(IWellato::class.java)?.sendEvent("30400", "0001")
        Axis.getService(IUriService::class.java)?.handlerUri(url)
    }

    override fun adjustLayout(
        videoItem: SVGAVideoEntity,
        info: GuardInfo,
        params: FrameLayout.LayoutParams
    ) {
        params.width = (ScreenUtils2.getScreenWidth() * 3) / 4
        // The height keeps the video's aspect ratio. On a 1080 px wide screen the width is 810,
        // and a 750x1334 video gives 810*1334/750 = 1440.72, which is truncated to 1440. A zero or
        // negative size falls back to three quarters of the screen height.
        if (videoItem.videoSize.width > 0.0 && videoItem.videoSize.height > 0.0) {
            params.height = (params.width * videoItem.videoSize.height / videoItem.videoSize.width).toInt()
        } else {
            params.height = (ScreenUtils2.getScreenHeight() * 3) / 4
        }
        params.gravity = Gravity.CENTER
    }
}
