/*
 * Plays queued big-gift SVGA animations over a screen container and shows a text banner for one
 * kind of send. attachToContainer builds the animation view and a hidden banner, adds both to the
 * container, and registers with the manager for BIG_GIFT beans, so it must run before any bean can
 * be shown. Each popped bean goes through showBigGift, which either hands confession gifts off or
 * parses the SVGA from a URL. ParseCallback then starts playback, and the player's onFinished
 * callback pops the next bean. The manager's canShowNext flag stays false while a gift is in
 * flight.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.BigGiftInfo
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import java.lang.ref.WeakReference
import java.net.URL
import org.json.JSONObject
import tv.athena.util.common.ScreenUtils2
import tv.athena.util.common.SizeUtils

/**
 * Plays big-gift SVGA animations and shows a banner for surprise gifts.
 */
class SurpriseGiftView(mManager: SVGAManager?) : BaseSVGAGiftView(mManager) {
    private var surpriseView: View? = null
    private var surpriseDescView: TextView? = null


    /**
     * Gift type defaults to 0 when any link in the chain is null. Confession gifts go to
     * showConfessionGift with both user ids and return before any SVGA parsing, so canShowNext is
     * not touched on that path.
     */
    private fun showBigGift(context: Context, info: BigGiftInfo) {
        val giftInfo = info.giftBroInfo
        val giftType = giftInfo?.giftInfo?.type ?: 0
        if (isConfessionGift(giftType)) {
            giftInfo?.let {
                giftInfo.giftInfo?.let {
                    showConfessionGift(it, giftInfo.senderuid, giftInfo.recveruid)
                }
            }
            return
        }
        // The URL comes from the "svga" key of the gift's desc JSON. A null desc or gift info
        // skips everything below and leaves canShowNext as it was.
        val svga = giftInfo?.giftInfo?.desc?.optString("svga")
        Logger2.i(TAG, "showBigGiftAnimator,svga:$svga")
        svga?.let {
            try {
                // Blocks the manager from showing the next bean. It is reset by onFinished, by
                // ParseCallback.onError, or by the catch below, for example when URL() rejects a
                // malformed string.
                manager?.canShowNext = false
                // The loop count follows the gift count, so a count of 3 sets loops to 3.
                svgaView?.loops = giftInfo.count
                SVGAParser(context).ዌ(URL(svga), ParseCallback(this, giftInfo))
            } catch (e: Exception) {
                Logger2.e(TAG, "error", e)
                manager?.canShowNext = true
            }
        }
    }

    /**
     * Returns early when attachToContainer has not created the view yet.
     */
    private fun showSurpriseAnimation(entity: SVGAVideoEntity, giftInfo: GiftBroInfo) {
        if (svgaView == null) return
        svgaView?.layoutParams?.let {
            adjustHeightToAspect(entity, it)
            svgaView?.layoutParams = it
        }
        svgaView?.setVideoItem(entity)
        svgaView?.startAnimation()
        // Any JSON failure on expend, or a missing key, gives 0, so no banner is shown.
        val sendType = runCatching { JSONObject(giftInfo.expend).optInt("sendGiftType", 0) }.getOrDefault(0)
        if (sendType == 15) {
            val who = String.format("%s 为 %s", giftInfo.sendernickname, giftInfo.recvernickname)
            val gift = String.format("  送出了%s惊喜礼物", giftInfo.giftInfo?.name)
            val text = SpannableString(who + gift)
            // The span runs from the end of the names part to the end of the string, so only the
            // gift phrase takes the colour.
            text.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFEBBC")),
                who.length,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            surpriseDescView?.text = text
            surpriseDescView?.enableLinkMovement()
            // The banner stays visible until onFinished hides it.
            surpriseView?.visibility = View.VISIBLE
        }

        Logger2.i(TAG, "show svga")
    }

    // Widens the view to the screen width and scales its height when the animation is taller than the screen.
    private fun adjustHeightToAspect(entity: SVGAVideoEntity, params: ViewGroup.LayoutParams) {
        // Multiplying by 1f forces float division, so two integer values are not truncated.
        val ratio = (entity.Ί().ᝂ() / (entity.Ί().ᔊ() * 1f)).toDouble()
        val designRatio = ScreenUtils2.getScreenHeight() / (ScreenUtils2.getScreenWidth() * 1f)
        // Example: on a 1080x2340 screen designRatio is about 2.17. A ratio of 2.5 gives width
        // 1080 and height 2700. Smaller ratios keep the full-screen size set in attachToContainer.
        if (ratio > designRatio) {
            params.width = ScreenUtils2.getScreenWidth()
            params.height = (params.width * ratio).toInt()
        }
    }

    override fun attachToContainer(context: Context, viewId: Int) {
        svgaView = SVGAImageView(context)
        svgaView?.loops = 1
        svgaView?.setCallback(object : SVGACallback {
            override fun onPause() {
                Logger2.i(TAG, "onPause")
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onFinished() {
                Logger2.i(TAG, "onFinished")
                surpriseView?.visibility = View.GONE
                manager?.canShowNext = true
                manager?.popQueue()
            }

            override fun onFailure() {
            }

            override fun onRepeat() {
                Logger2.i(TAG, "onRepeat")
            }

            override fun onResume() {
            }

            override fun onStart() {
            }

        })
        val container = findContainer(context, viewId)
        // Clearing the container first keeps repeated calls from stacking views.
        container?.removeAllViews()
        container?.addView(
            svgaView,
            ScreenUtils2.getScreenWidth(),
            ScreenUtils2.getScreenHeight()
        )

        // The banner is inflated without a parent. Its layout params come from addView below.
        surpriseView = LayoutInflater.from(context)
            .inflate(R.layout.layout_svga_surprise_gift, null)
        surpriseDescView = surpriseView?.findViewById(R.id.tv_surprise_desc)
        surpriseView?.visibility = View.GONE
        var lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The banner sits 140 dp below the container's top, above the animation view added
        // earlier.
        lp.topMargin = SizeUtils.dp2px(140f)
        container?.addView(surpriseView, lp)

        // The manager routes only BIG_GIFT beans here. onDestroy releases this view.
        manager?.registerCallback(object : SVGAManager.Callback {
            override fun onDestroy() {
                release()
            }

            override fun getDataType(): SVGAType {
                return SVGAType.BIG_GIFT
            }

            override fun onPopQueue(bean: SVGABean) {
                // The cast relies on BIG_GIFT beans carrying BigGiftInfo data. Any other data type
                // throws here.
                showBigGift(context, bean.data as BigGiftInfo)
            }

        })
    }

    /**
     * Returns null when the id does not resolve to a ViewGroup. Callers use safe calls, so a null
     * container leaves both views unattached.
     */
    private fun findContainer(context: Context, viewId: Int): ViewGroup? {
        return when (context) {
            is Activity -> {
                val container = context.findViewById<View>(viewId)
                if (container is ViewGroup) {
                    container
                } else null
            }
            is Fragment -> {
                val view = context.view?.findViewById<ViewGroup>(viewId)
                if (view is ViewGroup) {
                    view
                } else null
            }
            else -> return null
        }
    }


    companion object {
        /**
         * The view is held through a WeakReference, so a pending parse does not keep it alive. A
         * collected view makes both callbacks do nothing.
         */
        class ParseCallback(svgaGiftView: SurpriseGiftView, val giftBroInfo: GiftBroInfo) : SVGAParser.ParseCompletion {
            private val viewRef = WeakReference<SurpriseGiftView>(svgaGiftView)

            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger2.i("SVGAGiftView", "parse complete,view:${viewRef.get()},animate:${viewRef.get()?.svgaView?.isAnimating}")
                viewRef.get()?.let { view ->
                    if (view.svgaView?.isAnimating != true) {
                        view.showSurpriseAnimation(videoItem, giftBroInfo)
                    }
                }
            }

            override fun onError() {
                Logger2.i("SVGAGiftView", "parse error,view:${viewRef.get()}")
                viewRef.get()?.let { view ->
                    Logger2.i("SVGAGiftView", "parse svga error")
                    // Re-enables showing, but does not pop the queue here.
                    view.manager?.canShowNext = true
                }
            }
        }
    }
}
