/*
 * Plays full-screen big-gift SVGA animations handed out one at a time by an SVGAManager queue.
 * installView builds an SVGAImageView and a hidden banner inside a layout container. It also
 * registers a BIG_GIFT callback, so each popped queue entry reaches showBigGiftAnimator. That
 * method hands confession gifts to showConfessionGift, or downloads the SVGA named in the gift
 * description while canShowNext is cleared; AnimatorTask then starts playback through showAnimate.
 * When playback ends, the finish callback hides the banner, sets canShowNext again and pops the
 * next entry.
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

import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.BigGiftInfo
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

import java.lang.ref.WeakReference
import java.net.URL

import org.json.JSONObject

import app.log3.Logger2
import tv.athena.util.common.ScreenUtils2
import tv.athena.util.common.SizeUtils

class SVGAGiftView(mManager: SVGAManager?) : BaseSVGAGiftView(mManager) {

    /**
     * Text view inside the banner; the banner is shown over the animation only for gifts whose
     * sendGiftType is 15.
     */
    private var tvSurpriseDesc: TextView? = null
    private var mSurpriseView : View? = null

    /**
     * Must run before any gift is shown: it creates the player and banner, clears whatever the
     * container with id viewResId holds, and registers with the manager. If no container is found,
     * both views are created but never attached.
     */
    fun installView(context: Context, viewResId: Int) {
        mSVGAView = SVGAImageView(context)
        // Default of one loop; showBigGiftAnimator overrides it per gift with the gift count.
        mSVGAView?.loops = 1
        mSVGAView?.callback = object : SVGACallback {
            override fun onPause() {
                Logger2.info(TAG, "onPause")
            }

            // This is the only popQueue call in this class, so the next queued gift is requested
            // only after a playback finishes.
            override fun onFinished() {
                Logger2.info(TAG, "onFinished")
                mSurpriseView?.visibility = View.GONE
                mManager?.canShowNext = true
                mManager?.popQueue()
            }

            override fun onRepeat() {
                Logger2.info(TAG, "onRepeat")
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
        val container = getContainer(context, viewResId)
        container?.removeAllViews()
        container?.addView(mSVGAView, ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight())
        mSurpriseView = LayoutInflater.from(context).inflate(R.layout.layout_revenue_svga_gift_suprise_desc, null)
        tvSurpriseDesc = mSurpriseView?.findViewById(R.id.tv_surprise_desc)
        mSurpriseView?.visibility = View.GONE
        // Full width and content height, 140 dp below the container top, so the banner sits over
        // the animation.
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = SizeUtils.dp2px(140f)
        }
        container?.addView(mSurpriseView, lp)

        // onPopQueue assumes the bean's data is a BigGiftInfo, and the cast throws otherwise;
        // onDestroy frees the view through the inherited release.
        mManager?.registerCallback(object : SVGAManager.Callback {
            override fun getDataType(): SVGAType {
                return SVGAType.BIG_GIFT
            }

            override fun onPopQueue(bean: SVGABean) {
                showBigGiftAnimator(context, bean.data as BigGiftInfo)
            }

            override fun onDestroy() {
                release()
            }
        })
    }

    /**
     * Looks the container up by id in the Activity's views, and returns null when nothing is found
     * or the view is not a ViewGroup.
     */
    private fun getContainer(context: Context, viewId: Int): ViewGroup? {
        var container: View? = null
        when (context) {
            is Activity -> {
                container = context.findViewById(viewId)
            }
            is Fragment -> {
                container = context.view?.findViewById(viewId)
            }
        }
        return if (container == null || container !is ViewGroup) null else container
    }

    companion object {
        const val TAG = "SVGAGiftView"
    }

    private fun showBigGiftAnimator(context: Context, bean: BigGiftInfo) {
        // A missing type falls back to 0 before the confession check.
        val type = bean.giftBroInfo?.giftInfo?.type ?: 0
        if (isConfessionGift(type)) {
            showConfessionGift(bean.giftBroInfo.giftInfo!!, bean.giftBroInfo.senderuid, bean.giftBroInfo.recveruid)
        } else {
            val svga = bean.giftBroInfo?.giftInfo?.desc?.optString("svga")
            Logger2.info(TAG, "showBigGiftAnimator,svga:$svga")
            if (svga != null) {
                try {
                    // Cleared before the asynchronous download so the manager holds later gifts;
                    // the catch sets it back if building the URL or starting the parser throws.
                    mManager?.canShowNext = false
                    // The gift count becomes the loop count, e.g. a count of 3 plays the animation
                    // three times before onFinished fires.
                    mSVGAView?.loops = bean.giftBroInfo!!.count
                    SVGAParser(context).decodeFromURL(URL(svga), AnimatorTask(this, bean.giftBroInfo!!))
                } catch (e: Exception) {
                    Logger2.error(TAG, "error", e)
                    mManager?.canShowNext = true
                }
            }
        }
    }

    private fun stopAnimation() {
        mSVGAView?.stopAnimation(true)
    }

    /**
     * Holds the view weakly so a slow download does not keep a destroyed view alive; once the
     * reference is cleared, both callbacks do nothing.
     */
    private class AnimatorTask(svgaGiftView: SVGAGiftView, val info: GiftBroInfo) : SVGAParser.ParseCompletion {
        private val weakBigGiftView: WeakReference<SVGAGiftView?> = WeakReference(svgaGiftView)

        override fun onComplete(videoItem: SVGAVideoEntity) {
            Logger2.info(TAG, "parse complete,view:${weakBigGiftView.get()},animate:${weakBigGiftView.get()?.mSVGAView?.isAnimating}")
            weakBigGiftView.get()?.run {
                // Drops the result while another animation is playing, so a late parse cannot
                // interrupt it.
                if (mSVGAView?.isAnimating != true) {
                    showAnimate(videoItem, info)
                }
            }
        }

        override fun onError() {
            Logger2.info(TAG, "parse error,view:${weakBigGiftView.get()}")
            weakBigGiftView.get()?.run {
                Logger2.info(TAG, "parse svga error")
                // Sets canShowNext again without popping, so the next gift waits for a later pop.
                mManager?.canShowNext = true
            }
        }
    }

    private fun showAnimate(videoItem: SVGAVideoEntity, info: GiftBroInfo) {
        if (mSVGAView == null) return
        mSVGAView?.apply {
            if (layoutParams != null) {
                adjustSVGAParams(videoItem, layoutParams)
                // Reassigning the same params object makes the view lay out again with the size
                // adjustSVGAParams wrote into it.
                layoutParams = layoutParams
            }

            setVideoItem(videoItem)
            startAnimation()
        }
        // expend is parsed as a JSON object; a missing sendGiftType counts as 0.
        val sendGiftType = JSONObject(info.expend).optInt("sendGiftType", 0)
        // Type 15 additionally shows the surprise description banner
        if (sendGiftType == 15) {
            val sendAndRecv = String.format("%s 为 %s", info.sendernickname, info.recvernickname)
            val giftName = String.format("  送出了%s惊喜礼物", info.giftInfo?.name)
            val ss = SpannableString(sendAndRecv + giftName)
            // The span starts right after the names part, so only the gift phrase is tinted; e.g.
            // a names part of length 7 is colored from index 7 to the end.
            ss.setSpan(ForegroundColorSpan(Color.parseColor("#FFEBBC")), sendAndRecv.length, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvSurpriseDesc?.text = ss
            tvSurpriseDesc?.let { BooleanUtils.enableLinkMovement(it) }
            // Stays visible until onFinished hides it.
            mSurpriseView?.visibility = View.VISIBLE
        }

        Logger2.info(TAG, "show svga")
    }

    // Fits the animation to the screen width when it is relatively taller than the screen
    private fun adjustSVGAParams(videoItem: SVGAVideoEntity, lp: ViewGroup.LayoutParams) {
        // Example: on a 1080x1920 screen (ratio 1.78), a 750x1500 video (ratio 2.0) becomes 1080
        // wide and 2160 tall, running past the screen height; videos no taller than the screen
        // ratio leave the params unchanged.
        val sw = ScreenUtils2.getScreenWidth()
        val sh = ScreenUtils2.getScreenHeight()
        val rw = videoItem.videoSize.width.toDouble()
        val rh = videoItem.videoSize.height.toDouble()
        val vRate = rh / (1f * rw)
        val sRate = sh / (1f * sw)
        if (vRate > sRate) {
            lp.width = sw
            lp.height = (lp.width * vRate).toInt()
        }
    }
}
