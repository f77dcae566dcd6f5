/*
 * Plays one-shot SVGA guard animations inside a host container and moves an SVGAManager queue
 * forward through them. setup creates the SVGAImageView and makes it the only child of the
 * container found by viewId. It also registers a manager callback: a queue pop becomes a
 * showGuardAnimator call, and a destroy becomes release. showGuardAnimator closes the manager's
 * canShowNext gate and parses the URL asynchronously. GuardParseCompletion hands the parsed entity
 * to showSvga, which lets subclasses adjust layout and fill dynamic content before playback
 * starts. When playback finishes, the view callback reopens canShowNext and pops the next item, so
 * that flag is the state both sides share.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.GuardInfo
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.net.URL
import app.log3.Logger2

/**
 * With a null manager no callback is registered, so animations run only through direct
 * showGuardAnimator calls and no queue is advanced.
 */
abstract class SvgaGuardView(val manager: SVGAManager?) {
    /**
     * Null before setup and after release; every access is a safe call, so calls in those states
     * do nothing.
     */
    var svgaImageView: SVGAImageView? = null

    open fun setup(context: Context, viewId: Int) {
        // 生成SVGA渲染view
        svgaImageView = SVGAImageView(context)
        // A single loop makes onFinished fire after one pass, which is the hand-off to the next
        // queued item.
        svgaImageView?.loops = 1
        svgaImageView?.callback = object : SVGACallback {
            override fun onPause() {
                Logger2.info(TAG, "${this@SvgaGuardView},onPause")
            }

            override fun onFinished() {
                Logger2.info(TAG, "${this@SvgaGuardView},onFinished")
                // Drops the skip handler so the finished frame stops reacting to touches, then
                // reopens the gate before popping so it is already open when the next item is
                // requested.
                svgaImageView?.setOnTouchListener(null)
                manager?.canShowNext = true
                manager?.popQueue()
            }

            override fun onRepeat() {
                Logger2.info(TAG, "${this@SvgaGuardView},onRepeat")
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
        // Clearing first means a repeated setup on the same container leaves only the new
        // SVGAImageView in it.
        parentView?.removeAllViews()
        svgaImageView?.scaleType = ImageView.ScaleType.FIT_XY
        parentView?.addView(svgaImageView)
        manager?.registerCallback(object : SVGAManager.Callback {
            override fun getDataType(): SVGAType = getDataType2()
            override fun onPopQueue(bean: SVGABean) {
                // The cast relies on the manager delivering only GuardInfo payloads for the type
                // from getDataType2; any other payload throws ClassCastException.
                showGuardAnimator(context, bean.data as GuardInfo)
            }

            override fun onDestroy() {
                release()
            }
        })
        // Runs last so subclasses find the view already inside parentView; parentView is null when
        // viewId matched no ViewGroup.
        onAttached(context, parentView)
    }

    protected open fun onAttached(context: Context, parentView: ViewGroup?) {}

    /**
     * 释放资源
     */
    @MainThread
    protected open fun release() {
        stopPlayback()
        svgaImageView?.setOnTouchListener(null)
        // After this, a pending parse completion or a queue pop finds a null view and starts
        // nothing.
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
     * 解析并展示svga
     * @param context Activity
     * @param info GuardInfo
     */
    fun showGuardAnimator(context: Context, info: GuardInfo) {
        Logger2.info(TAG, "${this@SvgaGuardView},showGuardAnimator,info:$info")
        val svga: String? = info.svga
        if (svga != null) {
            try {
                // The gate closes before the asynchronous parse, so the manager holds further
                // items until onFinished or a failure reopens it; a null svga returns without
                // touching the gate.
                manager?.canShowNext = false
                val parser = SVGAParser(context)
                parser.parse(URL(svga), GuardParseCompletion(this, info))
            } catch (e: Exception) {
                Logger2.error(TAG, "${this@SvgaGuardView},error", e)
                // Only a malformed URL or a failure while starting the parse lands here; errors
                // during parsing arrive later through GuardParseCompletion.onError.
                manager?.canShowNext = true
            }
        }
    }

    /**
     * Looks up viewId in an Activity's hierarchy; a match that is not a ViewGroup yields null.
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
     * 由子类填充动态svga数据
     */
    @CallSuper
    protected open fun applyDynamicItem(info: GuardInfo, dynamicItem: SVGADynamicEntity) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @MainThread
    private fun showSvga(videoItem: SVGAVideoEntity, info: GuardInfo) {
        // adjustLayout runs only when the view already has layout params, which must be
        // FrameLayout.LayoutParams or the cast throws; reassigning them requests a relayout with
        // the subclass's changes.
        val layoutParams = svgaImageView?.layoutParams as FrameLayout.LayoutParams?
        layoutParams?.let {
            adjustLayout(videoItem, info, layoutParams)
            svgaImageView?.layoutParams = layoutParams
        }

        // 正在播放时不打断
        if (svgaImageView?.isAnimating == true) return
        // Reached only when nothing is playing; an item parsed during another playback is dropped
        // here, but its layout change has already been applied.
        val dynamicItem = SVGADynamicEntity()
        applyDynamicItem(info, dynamicItem)
        val drawable = SVGADrawable(videoItem, dynamicItem)
        svgaImageView?.setImageDrawable(drawable)
        val skipUrl: String? = info.skipUrl
        if (skipUrl.isNullOrEmpty()) {
            Logger2.info(TAG, "$this,url is null")
            svgaImageView?.setOnTouchListener(null)
        } else {
            // Every touch returns true and is consumed, but only ACTION_DOWN calls onSkipClick, so
            // one tap triggers it once.
            svgaImageView?.setOnTouchListener { msg: View?, event: MotionEvent? ->
                event?.let {
                    if (it.action == MotionEvent.ACTION_DOWN) {
                        onSkipClick(skipUrl)
                    }
                }
                true
            }
        }
        svgaImageView?.startAnimation()
    }


    open fun adjustLayout(videoItem: SVGAVideoEntity, info: GuardInfo, params: FrameLayout.LayoutParams) {

    }

    protected abstract fun onSkipClick(skipUrl: String)

    /**
     * 获取当前SVGA的数据类型
     * @return SVGAType
     */
    abstract fun getDataType2(): SVGAType


    /**
     * Holds the view weakly so a pending parse does not keep a discarded view alive; once the view
     * is collected, results are ignored.
     */
    private class GuardParseCompletion(svgaGiftView: SvgaGuardView, info: GuardInfo) : SVGAParser.ParseCompletion {
        private val viewRef: WeakReference<SvgaGuardView> = WeakReference<SvgaGuardView>(svgaGiftView)
        val guardInfo: GuardInfo = info
        override fun onComplete(videoItem: SVGAVideoEntity) {
            viewRef.get()?.run {
                showSvga(videoItem, this@GuardParseCompletion.guardInfo)
                Logger2.info(TAG, "$this,show svga")
            }
        }

        override fun onError() {
            viewRef.get()?.run {
                Logger2.info(TAG, "$this,parse svga error")
                // A parse failure reopens the gate but does not pop the queue here.
                manager?.canShowNext = true
            }
        }

    }


    companion object {
        private const val TAG = "SVGAGuardView"
    }
}
