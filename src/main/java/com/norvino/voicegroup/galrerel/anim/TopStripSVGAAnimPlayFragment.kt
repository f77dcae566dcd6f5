/*
 * Plays a one-shot SVGA banner for a family user entry push. startPlay calls animateLeftIn and
 * then loads the SVGA through Glide. When the entity is ready, it binds the model's text and image
 * entries to their keys, sizes the view and plays one loop; on finish it calls animateLeftOut,
 * sometimes after a hold. A counter shared by startPlay, both load callbacks and stopPlay makes
 * results from a superseded load return without effect. onViewCreated must bind the view before
 * startPlay can pass its null check.
 */
package com.norvino.voicegroup.galrerel.anim

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.galrerel.GalreRelUtils
import app.log3.Logger2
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
import com.norvino.voicegroup.util.setHeight
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.glideplugin.asSVGA
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.util.common.SizeUtils

class TopStripSVGAAnimPlayFragment : GalreRelAnimPlayFragment() {

    private var svgaView: SVGAImageView? = null

    // Identifies the current SVGA load; results of older loads are ignored.
    private var loadToken = 0

    private val logTag = "GalreRel.TopStripSVGAAnimPlayFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        svgaView = view.findViewById(R.id.stripSVGA)
        // This runs only after svgaView is bound, so a replay here reaches the view instead of the
        // null branch in startPlay.
        replayCurrent()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun startPlay(model: FamilySvcPush.FamilyUserEntryShow) {
        super.startPlay(model)
        if (svgaView == null) {
            Logger2.info(getLogTag(), "stripSVGA is null")
            // Without a view the entry cannot be shown, so stopPlay ends this play rather than
            // leaving it pending.
            stopPlay()
            return
        }
        val svgaUrl = model.svgaUrl ?: ""
        Logger2.info(getLogTag(), "really startPlay $svgaUrl")

        val svgaImageViewVal: SVGAImageView? = svgaView
        // Unlike the branch above, this return does not call stopPlay.
        if (svgaImageViewVal == null || svgaImageViewVal.context == null) {
            return
        }

        animateLeftIn(rootView, screenWidth, 300)
        // Each callback compares its captured value against the field. A later startPlay or any
        // stopPlay changes the field, so a load holding token 3 no longer matches a field of 4 and
        // its result is dropped.
        val token = ++loadToken
        Glide.with(svgaImageViewVal.context)
            .asSVGA()
            .addListener(object : EmptyRequestListener<SVGAVideoEntity>() {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<SVGAVideoEntity>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only the current load may stop playback, so a failure from a superseded load
                    // cannot cut off a newer one.
                    if (token == loadToken) stopPlay()
                    return super.onLoadFailed(e, model, target, isFirstResource)
                }
            })
            .load(svgaUrl)
            .into(object : SimpleTarget<SVGAVideoEntity>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    Logger2.error(getLogTag(), "glide onLoadFailed $svgaUrl")
                }

                override fun onResourceReady(
                    resource: SVGAVideoEntity,
                    transition: Transition<in SVGAVideoEntity>?
                ) {
                    if (token != loadToken) return
                    val textList = model.textAttributesList
                    val picList = model.picAttributesList
                    val dynamicEntity = SVGADynamicEntity()
                    // Height is half the video width converted from dp; for example, a width of
                    // 750 at density 2 gives 1500 px, halved to 750.
                    val height = SizeUtils.dp2px(resource.videoSize.width.toFloat()) / 2
                    svgaView?.setHeight(height)
                    // Each text entry is drawn centered, with font size and color resolved through
                    // GalreRelUtils, in the layer named by its key.
                    textList?.forEach {
                        val textPaint = TextPaint()
                        textPaint.textSize = GalreRelUtils.getFontSizeOrDefault(it.fontSize).toFloat()
                        textPaint.textAlign = Paint.Align.CENTER
                        textPaint.color = GalreRelUtils.parseColorOrDefault(it.color)
                        dynamicEntity.setDynamicText(it.message ?: "", textPaint, it.key ?: "")
                    }
                    picList?.forEach {
                        dynamicEntity.setDynamicImage(it.url ?: "", it.key ?: "")
                    }
                    val drawable = SVGADrawable(resource, dynamicEntity)
                    svgaView?.visibility = View.VISIBLE
                    svgaView?.setImageDrawable(drawable)
                    svgaView?.loops = 1
                    // With one loop and clearsAfterStop false, the last frame stays on screen
                    // until the exit animation runs.
                    svgaView?.clearsAfterStop = false
                    svgaView?.startAnimation()

                    // This duration decides the hold below: a 2000 ms animation waits 2500 ms
                    // after finishing before animateLeftOut, while a 4000 ms one exits at once.
                    val duration = GalreRelUtils.getDurationMs(resource)
                    Logger2.info(getLogTag(), "duration:$duration")
                    svgaView?.callback = object : SvgaAnimCallback() {
                        override fun onFinished() {
                            super.onFinished()
                            Logger2.debug(getLogTag(), "onFinished")
                            // The coroutine belongs to the fragment's lifecycleScope, so it is
                            // cancelled if that lifecycle is destroyed during the delay.
                            lifecycleScope.launch {
                                // Short animations stay on screen a while longer before sliding out
                                if (duration <= 2500L) {
                                    delay(2500L)
                                }
                                animateLeftOut(rootView, screenWidth, 300)
                            }
                        }
                    }
                }
            })
    }

    override fun stopPlay() {
        svgaView?.let {
            GalreRelUtils.stopVideoInView(it)
        }
        svgaView?.stopAnimation()
        svgaView?.setVideoItem(null)
        // Clearing the callback means onFinished can no longer fire for this play.
        svgaView?.callback = null
        // Bumping the counter invalidates any load still in flight, so its onResourceReady returns
        // without touching the view.
        loadToken++
        super.stopPlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This layout must contain stripSVGA, or startPlay takes its null branch and stops at once.
     */
    override fun getLayoutResId(): Int = R.layout.groupchat_fragment_galrerel_strip_svga

    override fun getLogTag(): String {
        return logTag
    }
}
