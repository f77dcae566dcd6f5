/*
 * Plays queued SVGA gift animations and hands control back to SVGAManager when one ends or cannot
 * start. Subclasses set mSVGAView, then call playSvga or showConfessionGift. On result 2 or -1,
 * svgaPlayCallback clears the view if the config flag is on, sets canShowNext and pops the
 * manager's queue. Confession gifts first close the queue and fill nicknames and avatars into an
 * SVGADynamicEntity on the main thread. Their playback is then started by hand from the decode
 * callback, with svgaCallback attached; its onFinished feeds the same completion path.
 */
package com.dorvarex.velsanor.revenue.svgagift.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import com.dorvarex.velsanor.framework.svga.SVGAConfigStore
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.lorranex.turnover.gift.bean.GiftInfo
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import app.log3.Logger2
import tv.athena.core.axis.Axis

abstract class BaseSVGAGiftView (protected val mManager: SVGAManager?){
    /**
     * Overridden by subclasses so log lines name the concrete view.
     */
    open protected val tag = "BaseSVGAGiftView"
    /**
     * Assigned by subclasses; while it is null, playSvga skips playback and only pops the queue.
     */
    protected var mSVGAView: SVGAImageView? = null
    // 2 is reported when playback finishes; 2 and -1 both let the queue move on
    private var svgaPlayCallback:((Int)->Unit)? = { result: Int ->
        Logger2.info(tag, "svgaPlayCallback result = $result.")
        when(result){
            -1, 2 -> {
                if (SVGAConfigStore.cleanAfterFinish.get()) {
                    mSVGAView?.setVideoItem(null)
                }
                mManager?.canShowNext = true
                mManager?.popQueue()
            }
        }
    }

    /**
     * Only onFinished acts, feeding result 2 into svgaPlayCallback; this object is attached to the
     * view only in the confession path.
     */
    private var svgaCallback: SVGACallback? = object : SVGACallback{
        override fun onPause() {
        }

        override fun onFinished() {
            Logger2.info(tag, "svga play finished.")
            svgaPlayCallback?.invoke(2)
        }

        override fun onRepeat() {
        }

        override fun onStep(frame: Int, percentage: Double) {
        }

        override fun onFailure() {
        }

        override fun onResume() {
        }

        override fun onStart() {
        }
    }

    /**
     * Every branch that cannot start playback (empty url, no view, or an exception while starting)
     * sets canShowNext and pops the queue, so the next item can still show. The other arguments go
     * unchanged to SvgaUtil.playSvgaFromRemote.
     */
    fun playSvga(
        url: String,
        decodeCallback:((item: SVGAVideoEntity?)->Unit)? = null,
        useCache:Boolean? = false,
        autoPlay:Boolean? = true,
        dynamicItem: SVGADynamicEntity = SVGADynamicEntity()
    ){
        if(!TextUtils.isEmpty(url) && mSVGAView != null) {
            try {
                // Same flag as in svgaPlayCallback: with it on, the view drops its current item
                // before the new url is loaded.
                if (SVGAConfigStore.cleanAfterFinish.get()) {
                    mSVGAView?.setVideoItem(null)
                }
                SvgaUtil.playSvgaFromRemote(mSVGAView!!, url, svgaPlayCallback,decodeCallback, useCache, autoPlay,dynamicItem)
            } catch (e: Exception) {
                Logger2.error(tag, "error",e)
                mManager?.canShowNext = true
                Logger2.info(tag, "play svga failed, pop queue.")
                mManager?.popQueue()
            }
        }else{
            mManager?.canShowNext = true
            Logger2.info(tag, "svga data invalid, pop queue.")
            mManager?.popQueue()
        }
    }

    /**
     * Reached through the manager's onDestroy callback in IMGiftView. Afterwards svgaCallback's
     * onFinished finds a null svgaPlayCallback and does nothing, and any later playSvga call finds
     * no view and just pops the queue.
     */
    open fun release(){
        svgaPlayCallback = null
        svgaCallback = null
        mSVGAView = null
    }

    /**
     * Closes the queue before the user lookups. It is reopened only through svgaPlayCallback or
     * playSvga's failure branches. A missing user or svga url becomes an empty string, and an
     * empty url makes playSvga pop the queue at once.
     */
    protected fun showConfessionGift(giftInfo: GiftInfo, senderUid: Long, receiverUid: Long){
        mManager?.canShowNext = false
        Logger2.info(tag, "showConfessionGift with info = $giftInfo.")
        val svgaUrl =  giftInfo.desc?.optString("svga") ?: ""
        val senderInfo = Axis.getService(IUserService::class.java)?.getUserInfo(senderUid)
        val senderNickName = senderInfo?.nickName ?: ""
        val senderAvatar = senderInfo?.avatarUrl ?: ""
        val receiverInfo = Axis.getService(IUserService::class.java)?.getUserInfo(receiverUid)
        val receiverNickName = receiverInfo?.nickName ?: ""
        val receiverAvatar = receiverInfo?.avatarUrl ?: ""
        // Entity building and playback run on the main thread, while the user lookups above run on
        // the calling thread.
        MainThreadExecutor.execute {
            val dynamicItem = SVGADynamicEntity()
            val paint = TextPaint()
            paint.textSize = 24f
            paint.textAlign = Paint.Align.CENTER
            paint.typeface = Typeface.DEFAULT_BOLD
            // Both names share one bold, centred 24px paint, and each is cut by subNameString
            // first.
            dynamicItem.setDynamicText(subNameString(senderNickName), paint, "nick_1")
            dynamicItem.setDynamicText(subNameString(receiverNickName), paint, "nick_2")
            // An avatar is set only when its url is known; an empty one is skipped rather than
            // passed on.
            if (senderAvatar.isNotEmpty()) {
                dynamicItem.setDynamicImage(senderAvatar, "avator_1")
            }
            if (receiverAvatar.isNotEmpty()) {
                dynamicItem.setDynamicImage(receiverAvatar, "avator_2")
            }
            // With autoPlay = false passed, the start happens here in the decode callback. It
            // wraps the entity and dynamicItem in an SVGADrawable, attaches svgaCallback and calls
            // startAnimation.
            playSvga(svgaUrl, { entity: SVGAVideoEntity? ->
                val drawable = SVGADrawable(entity, dynamicItem)
                mSVGAView?.setImageDrawable(drawable)
                mSVGAView?.callback = svgaCallback
                mSVGAView?.startAnimation()
            }, autoPlay = false, dynamicItem = dynamicItem)
        }
    }


    /**
     * Example: "Alexander" (9 chars) becomes "Alexa...", while a name of five or fewer characters
     * is returned as it is.
     */
    private fun subNameString(name: String, maxLen: Int = 5):String {
        var target = name
        if (target.length > maxLen) {
            target = target.substring(0, maxLen) + "..."
        }
        return target
    }

    /**
     * Types 26 and 27 send showGift down the confession route.
     */
    protected fun isConfessionGift(giftType: Int): Boolean = giftType == 27 || giftType == 26
}
