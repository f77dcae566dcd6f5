/*
 * Plays one-shot VIP entrance SVGA animations in a host container, filling in the user's nickname,
 * entrance text and avatar. setup builds the SVGAImageView and makes it the only child of the
 * container found by viewId. It then registers for VIP_ENTRANCE items on the SVGAManager and
 * finally calls the subclass's bindContent. A popped item goes to showAnimator, which closes
 * canShowNext and parses the effect URL asynchronously; VipParseCompletion then builds the dynamic
 * entity and starts playback. Finishing playback, a bad URL and a parse error each reopen
 * canShowNext and pop the next item, so the queue keeps moving after failures too.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.api.gift.VipEntranceInfo
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.net.URL
import tv.athena.util.AppContextUtil
import tv.athena.util.FP
import app.log3.Logger2

/**
 * <p> SVGA入场特效
 */
abstract class SvgaVipView(val manager: SVGAManager?) {
    /**
     * Null before setup and after release; all accesses are safe calls.
     */
    var svgaImageView: SVGAImageView? = null

    @MainThread
    fun setup(context: Context, viewId: Int) {
        // 生成SVGA渲染view
        svgaImageView = SVGAImageView(context)
        // One loop means onFinished follows a single pass and triggers the next item.
        svgaImageView?.loops = 1
        svgaImageView?.callback = object : SVGACallback {
            override fun onPause() {
                Logger2.info(TAG, "onPause")
            }

            override fun onFinished() {
                Logger2.info(TAG, "onFinished")
                // The gate is reopened before popping so the next item can be shown right away.
                manager?.canShowNext = true
                manager?.popQueue()
            }

            override fun onRepeat() {
                Logger2.info(TAG, "onRepeat")
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onStart() {
            }

            override fun onResume() {
            }

            override fun onFailure() {
            }
        }
        // 将ImageView添加到父窗体view中
        val parentView = findViewGroup(context, viewId)
        // Clearing the container leaves only this SVGAImageView in it, even after a repeated
        // setup.
        parentView?.removeAllViews()
        parentView?.addView(svgaImageView)
        manager?.registerCallback(object : SVGAManager.Callback {
            // With the type fixed to VIP_ENTRANCE, onPopQueue casts the payload to
            // VipEntranceInfo; a payload of another class throws ClassCastException.
            override fun getDataType(): SVGAType = SVGAType.VIP_ENTRANCE

            override fun onPopQueue(bean: SVGABean) {
                showAnimator(context, bean.data as VipEntranceInfo)
            }

            override fun onDestroy() {
                release()
            }

        })
        // Called last, once the view is attached and the manager callback is registered.
        bindContent()
    }

    /**
     * 释放资源
     */
    @MainThread
    fun release() {
        stopPlayback()
        // Later parse completions see a null view and start nothing.
        svgaImageView = null
    }

    /**
     * 停止svga动画
     */
    @MainThread
    protected fun stopPlayback() {
        svgaImageView?.stopAnimation(true)
    }

    /**
     * 展示入场svga
     * @param context Activity
     * @param entranceInfo VipEntranceInfo
     */
    private fun showAnimator(context: Context, entranceInfo: VipEntranceInfo) {
        val svga: String? = entranceInfo.entranceEffectsUrl
        Logger2.info(TAG, "showAnimator,svga:$svga")
        if (svga != null) {
            try {
                // The gate closes before the asynchronous parse; a null URL returns with gate and
                // queue untouched.
                manager?.canShowNext = false
                val parser = SVGAParser(context)
                parser.parse(URL(svga), VipParseCompletion(this, entranceInfo))
            } catch (e: Exception) {
                Logger2.error(TAG, "error", e)
                // A bad URL both reopens the gate and pops at once, so one broken item does not
                // stall the queue.
                manager?.canShowNext = true
                manager?.popQueue()
            }
        }
    }

    /**
     * Looks up viewId in an Activity's hierarchy; a match that is not a ViewGroup gives null.
     */
    private fun findViewGroup(context: Context, viewId: Int): ViewGroup? {
        var view: ViewGroup? = null
        if (context is Activity) {
            view = context.findViewById<View>(viewId) as? ViewGroup
        } else if (context is Fragment) {
            context.view?.findViewById<View>(viewId)?.let { resultView ->
                if (resultView is ViewGroup) {
                    view = resultView
                }
            }
        }
        return view
    }

    /**
     * 构建入场动画的动态数据（昵称、文字、头像）
     */
    @MainThread
    private fun buildDynamicItem(entranceInfo: VipEntranceInfo): SVGADynamicEntity {
        val dynamicItem = SVGADynamicEntity()

        val textPaintName = TextPaint()
        // Paint text sizes are in pixels: the nickname is bold white at 18, and the entrance text
        // is bold at 16.
        textPaintName.textSize = 18f
        textPaintName.textAlign = Paint.Align.LEFT
        textPaintName.typeface = Typeface.DEFAULT_BOLD
        textPaintName.color = Color.parseColor("#FFFFFF")

        val textPaint = TextPaint()
        textPaint.textSize = 16f
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = Typeface.DEFAULT_BOLD
        try {
            // The colour string comes with the item; any exception from parsing it falls back to
            // the fixed default colour.
            textPaint.color = Color.parseColor(entranceInfo.entranceEffectTextColor)
        } catch (e: Exception) {
            textPaint.color = Color.parseColor("#FEC4B2")
        }

        // 昵称超过8个字符时截断
        val content: String
        // Length counts UTF-16 code units; for example, a 10-unit name "abcdefghij" becomes
        // "abcdefgh...", while an 8-unit name stays as it is.
        val length = entranceInfo.userName.length
        if (length > 8) {
            content = entranceInfo.userName.substring(0, 8) + "..."
        } else {
            content = entranceInfo.userName
        }
        //1：昵称
        dynamicItem.setDynamicText(
                StaticLayout(content,
                        0,
                        content.length,
                        textPaintName,
                        0,
                        Layout.Alignment.ALIGN_NORMAL,
                        1f,
                        0f,
                        false),
                "username")

        //2：文字，RTL时右对齐
        val Entertext = entranceInfo.entranceText
        val mAlignment = Layout.Alignment.ALIGN_NORMAL
        // In RTL layouts ALIGN_OPPOSITE puts the entrance text at the right edge; otherwise
        // ALIGN_NORMAL keeps it at the start.
        val alignment = if (RtlUtil2.isRtl()) Layout.Alignment.ALIGN_OPPOSITE else mAlignment
        // The keys "username", "Entertext" and "toux" must match the keys inside the SVGA resource
        // for a replacement to appear.
        dynamicItem.setDynamicText(
                StaticLayout(Entertext,
                        0,
                        Entertext.length,
                        textPaint,
                        0,
                        alignment,
                        1f,
                        0f,
                        false),
                "Entertext")

        // 设置默认头像
        val defaultBitmap = BitmapFactory.decodeResource(AppContextUtil.appContext().resources, R.drawable.icon_default_avatar)
        //如果头像为空，设置图片为默认图片
        // 3：头像，设置头像
        if (FP.isEmpty(entranceInfo.avatar)) {
            // A missing or empty avatar uses the bundled default bitmap; otherwise the avatar
            // string goes to the URL overload of setDynamicImage, which loads the image itself.
            dynamicItem.setDynamicImage(defaultBitmap, "toux")
        } else {
            entranceInfo.avatar?.run {
                if (isNotEmpty()) {
                    dynamicItem.setDynamicImage(this, "toux")
                }
            }
        }

        return dynamicItem
    }

    /**
     * 实现绑定，在setup结束时调用
     */
    abstract fun bindContent()

    /**
     * Holds the view weakly so a slow parse does not keep a released view alive; if it has been
     * collected, the result is dropped.
     */
    private class VipParseCompletion(svgaGiftView: SvgaVipView, entranceInfo: VipEntranceInfo) : SVGAParser.ParseCompletion {
        private val viewRef: WeakReference<SvgaVipView> = WeakReference<SvgaVipView>(svgaGiftView)
        private val entranceInfo: VipEntranceInfo = entranceInfo

        override fun onComplete(videoItem: SVGAVideoEntity) {
            viewRef.get()?.run {
                // 正在播放时不打断
                if (svgaImageView?.isAnimating == true) return
                // The return above leaves onComplete itself, because run is inline. The dropped
                // item leaves canShowNext false until the playing animation's onFinished reopens
                // it and pops.
                svgaImageView?.run {
                    // Dynamic content is built per item at completion time, so it reflects that
                    // item's entranceInfo.
                    val dynamicItem = buildDynamicItem(entranceInfo)
                    Logger2.info(TAG, "play svga ${videoItem.videoSize}")
                    val drawable = SVGADrawable(videoItem, dynamicItem)
                    svgaImageView?.setImageDrawable(drawable)
                    svgaImageView?.startAnimation()
                }
            }
        }

        // A parse failure reopens the gate and pops immediately, so the failed item is skipped.
        override fun onError() {
            viewRef.get()?.run {
                Logger2.info(TAG, "parse svga error")
                manager?.canShowNext = true
                manager?.popQueue()
            }
        }

    }


    /**
     * Tag for every log line written from this class.
     */
    companion object {
        private const val TAG = "SVGAVipView"

    }
}
