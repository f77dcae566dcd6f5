/*
 * Plays a full-screen entry effect as an SVGA animation that Glide loads into an SVGAImageView,
 * sliding the root view in when play starts and out when the animation finishes. startPlay
 * configures the view, starts the slide-in and loads the SVGA URL. On success it fills a dynamic
 * entity with the model's text and image attributes and starts the animation. loadToken is shared
 * by startPlay, the Glide callbacks and stopPlay. Each load captures a token and stopPlay bumps
 * it, so a result that arrives after a stop or a newer start is dropped.
 */
package com.norvino.voicegroup.galrerel.anim

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import com.norvino.voicegroup.R
import com.norvino.voicegroup.gift.ext.EmptyRequestListener
import com.norvino.voicegroup.gift.ext.SvgaAnimCallback
import com.norvino.voicegroup.galrerel.anim.base.GalreRelAnimPlayFragment
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.glideplugin.asSVGA
import app.galrerel.GalreRelUtils
import app.log3.Logger2

/**
 * 聚场的全屏动效播放fragment，使用svga播放
 */
class FullSVGAAnimPlayFragment : GalreRelAnimPlayFragment() {
    private val logTag = "GalreRel.FullSVGAAnimPlayFragment"

    override fun getLogTag(): String = logTag

    private var giftView: SVGAImageView? = null

    // Identifies the current SVGA load; results of older loads are ignored.
    private var loadToken = 0

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_galrerel_full_svga
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        giftView = view.findViewById(R.id.fullGiftView)
        // giftView is bound before replayCurrent, so a play triggered from here passes the null
        // check in startPlay.
        replayCurrent()
    }

    /**
     * Removing the callback stops an old animation's onFinished from sliding the view out. Bumping
     * the token makes any load still in flight ignore its result.
     */
    override fun stopPlay() {
        giftView?.let { GalreRelUtils.stopVideoInView(it) }
        giftView?.stopAnimation()
        giftView?.setVideoItem(null)
        giftView?.callback = null
        loadToken++
        super.stopPlay()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun startPlay(model: FamilySvcPush.FamilyUserEntryShow) {
        super.startPlay(model)
        // Without the view nothing can be shown, so the play is ended at once.
        if (giftView == null) {
            Logger2.info(logTag, "fullGiftView is null")
            stopPlay()
            return
        }

        val svgaUrl = model.svgaUrl ?: ""
        Logger2.info(logTag, "really startPlay $svgaUrl")

        val ctx: Context = giftView?.context ?: return
        giftView?.scaleType = ImageView.ScaleType.FIT_CENTER
        // The animation plays once, so onFinished fires after a single run and starts the
        // slide-out.
        giftView?.loops = 1
        giftView?.clearsAfterStop = true
        // A fresh callback is installed on every start, because stopPlay clears it.
        giftView?.callback = object: SvgaAnimCallback() {
            override fun onFinished() {
                super.onFinished()
                Logger2.debug(logTag, "onFinished")
                // 开启动画 退出
                animateLeftOut(
                    rootView,
                    GalreRelAnimPlayFragment.screenWidth,
                    250 + 50L,
                )
            }
        }
        // 开启动画 弹出
        animateLeftIn(rootView, screenWidth, 250 + 50L)
        // Example: the first start makes the token 1. If stopPlay then raises loadToken to 2, a
        // late success or failure carrying token 1 is ignored.
        val token = ++loadToken
        Glide.with(ctx).asSVGA()
            .addListener(object : EmptyRequestListener<SVGAVideoEntity?>() {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<SVGAVideoEntity?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load ends the play only if it is still the current load, so an old
                    // failure cannot stop a newer effect.
                    if (token == loadToken) stopPlay()
                    return super.onLoadFailed(e, model, target, isFirstResource)
                }
            })
            .load(svgaUrl).into(object : SimpleTarget<SVGAVideoEntity>() {
                // This target callback only logs. Stopping on failure is left to the request
                // listener above, which checks the token.
                override fun onLoadFailed(drawable: Drawable?) {
                    super.onLoadFailed(drawable)
                    Logger2.error(logTag, "showMixedSvga onLoadFailed $svgaUrl")
                }

                override fun onResourceReady(videoItem: SVGAVideoEntity, transition: Transition<in SVGAVideoEntity>?) {
                    // A stale result is dropped before it touches the view.
                    if (token != loadToken) return
                    val textAttributesList = model.textAttributesList
                    val picAttributesList = model.picAttributesList
                    val dynamicEntity = SVGADynamicEntity()

                    // Each text attribute gets its own paint. A missing message or key becomes an
                    // empty string rather than skipping the entry.
                    textAttributesList?.forEach { textAttributes ->
                        val textPaint = TextPaint()
                        textPaint.textSize = GalreRelUtils.getFontSizeOrDefault(textAttributes.fontSize)
                        textPaint.color = GalreRelUtils.parseColorOrDefault(textAttributes.color)
                        dynamicEntity.setDynamicText(textAttributes.message ?: "", textPaint, textAttributes.key ?: "")
                    }

                    picAttributesList?.forEach { picAttributes ->
                        dynamicEntity.setDynamicImage(picAttributes.url ?: "", picAttributes.key ?: "")
                    }

                    // The duration is only logged and does not control when play ends; onFinished
                    // does that.
                    val duration = GalreRelUtils.getDurationMs(videoItem)
                    Logger2.info(logTag, "duration:$duration")

                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    giftView?.visibility = View.VISIBLE
                    giftView?.setImageDrawable(drawable)
                    giftView?.loops = 1
                    // The scale type set at start is overridden here. A video of the default size
                    // is cropped to fill the view, and any other size is fitted inside it.
                    giftView?.scaleType = if (GalreRelUtils.isDefaultSize(videoItem)) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                    giftView?.startAnimation()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
