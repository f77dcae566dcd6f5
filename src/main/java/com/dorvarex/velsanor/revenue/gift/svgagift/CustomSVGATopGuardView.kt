/*
 * Plays the top guard SVGA with a scrolling text strip laid over it. onAttached must run first to
 * create the marquee view and add it to the root; until then, and after release, every marquee
 * call is skipped by the safe calls. Each applyDynamicItem sets the images, then restarts the
 * marquee with colored text from textMap, fades it in, and scrolls it for info.duration. A handler
 * on the main looper clears the text before that time ends. adjustLayout scales the player to the
 * full screen width and places the marquee using the same scale.
 */
package com.dorvarex.velsanor.revenue.gift.svgagift

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.FrameLayout
import app.log3.Logger2
import com.duowan.voice.videochat.api.IMediaCenter
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.GuardInfo
import com.dorvarex.velsanor.revenue.svgagift.widget.SvgaGuardView
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.simpleui.util.SpannableUtil
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.common.ScreenUtils2

class CustomSVGATopGuardView(mManager: SVGAManager?) : SvgaGuardView(mManager) {

    var marqueeView: MarqueeTextView? = null

    val handler = Handler(Looper.getMainLooper())

    override fun getDataType2(): SVGAType = SVGAType.GUARD_TOP


    override fun applyDynamicItem(info: GuardInfo, dynamicItem: SVGADynamicEntity) {
        info.urlMap?.let { urlMap ->
            for (tag: String in urlMap.keys) {
                val cachePath = urlMap[tag] ?: ""
                Logger2.info("svga", cachePath)
                // Unlike the all-screen view, empty paths are passed through here too.
                dynamicItem.setDynamicImage(cachePath, tag)
            }
        }
        startMarquee(info)
    }

    fun startMarquee(info: GuardInfo) {
        // Drops any clear task left from an earlier run so it cannot blank this text. Position and
        // alpha are reset so the fade-in starts from invisible.
        handler.removeCallbacksAndMessages(null)
        marqueeView?.stopScroll()
        marqueeView?.translationX = 0f
        marqueeView?.alpha = 0f
        val span = SpannableUtil.newInstance()
        info.textMap?.values?.forEach {
            TryCatchUtils.tryCatch({
                // The span argument is built before append is called, so a color that parseColor
                // rejects drops that whole segment.
                span.append(it.text, ForegroundColorSpan(Color.parseColor(it.color)))
            })
        }
        marqueeView?.text = span.build()
        marqueeView?.animate()?.setStartDelay(300)?.setDuration(500)?.alpha(1f)?.start()
        val duration = info.duration // 所有文字走完需要的时长
        marqueeView?.setScrollFirstDelay(300)
        marqueeView?.setRndDuration(duration.toInt())
        marqueeView?.startScroll()
        // The clear runs 1100 ms before the scroll duration ends; for example, a duration of 5000
        // ms clears the text at 3900 ms.
        handler.postDelayed(
            {
                marqueeView?.stopScroll()
                marqueeView?.text = ""
            },
            duration - 1100
        )
    }

    override fun onAttached(context: Context, rootView: ViewGroup?) {
        marqueeView = MarqueeTextView(context).apply {
            setScrollMode(101)
        }
        rootView?.addView(marqueeView)
    }

    /**
     * Cancels any running fade-in and drops the view reference, so later marquee calls do nothing.
     */
    override fun release() {
        super.release()
        marqueeView?.animate()?.cancel()
        marqueeView = null
    }

    override fun onSkipClick(url: String) {
        Axis.getService(IWellato::class.java)?.sendEvent("30400", "0001")
        val uri = Uri.parse(url)
        val host = uri.host
        // Only the gift-bar host opens the live room with the gift panel shown, and a missing sid
        // is passed on as null. Every other URL goes to the URI service.
        if (host == Axis.getService(IUriService::class.java)?.openGiftBarHost) {
            val sid = uri.getQueryParameter("sid")?.toLong()
            Logger2.info("SVGAGuardView", "jump sid:$sid and openGiftBar")
            Axis.getService(IMediaCenter::class.java)?.toLiveRoom(
                marqueeView!!.context,
                "",
                sid,
                showGift = true
            )
        } else {
            Axis.getService(IUriService::class.java)?.handlerUri(url)
        }
    }

    override fun adjustLayout(
        videoItem: SVGAVideoEntity,
        info: GuardInfo,
        params: FrameLayout.LayoutParams
    ) {
        // The scale maps video units to screen pixels. A 1080 px screen and a 750-wide video give
        // 1.44, so a 200-high video becomes 288 px, and the text margins below are scaled the same
        // way.
        val scale = ScreenUtils2.getScreenWidth() / videoItem.videoSize.width
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (videoItem.videoSize.width > 0.0 && videoItem.videoSize.height > 0.0) {
            params.height = (scale * videoItem.videoSize.height).toInt()
        } else {
            params.height = DimensUtils.dp2px(100f)
        }
        params.topMargin = DimensUtils.dp2px(45f)
        marqueeView?.apply {
            (layoutParams as FrameLayout.LayoutParams).apply {
                // The text's top is measured from the player's 45dp top margin; for example, a
                // textMarginTop of 20 at scale 1.44 adds 28 px.
                topMargin = params.topMargin + (info.textMarginTop * scale).toInt()
                marginStart = (info.textMarginStart * scale).toInt()
                marginEnd = (info.textMarginEnd * scale).toInt()
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
                this@CustomSVGATopGuardView.marqueeView?.layoutParams = this
            }
            // The text width is the screen width minus both scaled margins, less another 20dp. At
            // 1080 px with 30 px margins, that is 1020 px minus 20dp.
            val widthPx = (ScreenUtils2.getScreenWidth() - (layoutParams as FrameLayout.LayoutParams).marginStart) - (layoutParams as FrameLayout.LayoutParams).marginEnd
            setWidth(widthPx - DimensUtils.dp2px(20f))
        }
    }
}
