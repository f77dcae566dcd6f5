/*
 * Plays a full-screen entry animation from an SVGA file. After the parent's startPlay, it slides
 * the root view in and loads the file from the model's svgaUrl through Glide. It fills the
 * animation's named text and image slots from the model's attribute lists and plays it once in
 * giftView, then slides the root view out when the animation finishes. giftView is bound before
 * the parent's view setup, and svgaTarget keeps the pending Glide request so stopPlay can cancel
 * it. A load failure clears the handle and calls stopPlay. stopPlay releases the request and the
 * view before handing off to the parent's stopPlay.
 */
package com.norvino.voicegroup.galrerel.anim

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
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.glideplugin.asSVGA
import app.galrerel.GalreRelUtils.getDurationMs
import app.galrerel.GalreRelUtils.getFontSizeOrDefault
import app.galrerel.GalreRelUtils.parseColorOrDefault
import app.galrerel.GalreRelUtils.stopVideoInView
import app.log3.Logger2

/**
 * 全屏动画
 */
class MixedAnimPlayFragment : FullMp4AnimPlayFragment() {

    private val tag = "GalreRel.MixedAnimPlayFragment"
    /**
     * Stays null if the layout has no fullGiftView; startPlay then stops at once.
     */
    private var giftView: SVGAImageView? = null
    /**
     * Set from the into(...) result, and reset to null on load failure or in stopPlay.
     */
    private var svgaTarget: SimpleTarget<SVGAVideoEntity>? = null

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_galrerel_mixed
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before calling the parent, so the view already exists if the parent's setup leads
        // into startPlay.
        giftView = view.findViewById(R.id.fullGiftView)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun startPlay(model: FamilySvcPush.FamilyUserEntryShow) {
        // The parent runs first, so the stopPlay on the null-view path also undoes whatever the
        // parent started.
        super.startPlay(model)
        if (giftView == null) {
            Logger2.info(tag, "fullGiftView is null")
            stopPlay()
            return
        }
        val borderImgUrl = model.svgaUrl ?: ""
        Logger2.info(tag, "really startPlay $borderImgUrl")
        // Only reached when giftView is non-null, so this return is a second guard and does not
        // call stopPlay.
        val context = giftView?.context ?: return
        // FIT_CENTER applies only until the file loads; onResourceReady switches the scale to
        // CENTER_CROP.
        giftView?.scaleType = ImageView.ScaleType.FIT_CENTER
        // A single loop, with the frame cleared when it stops, so onFinished fires once and leaves
        // no last frame behind.
        giftView?.setLoops(1)
        giftView?.setClearsAfterStop(true)
        // The slide-out is driven only by this callback. stopPlay removes the callback, so a
        // stopped play cannot slide the view out later.
        giftView?.setCallback(object : SvgaAnimCallback() {
            override fun onFinished() {
                super.onFinished()
                Logger2.debug(tag, "onFinished")
                animateLeftOut(
                    rootView, screenWidth, 300L
                )
            }
        })

        // The slide-in starts immediately, so the container moves in while the SVGA is still
        // downloading.
        animateLeftIn(
            rootView, screenWidth, 300L
        )
        svgaTarget = Glide.with(context)
            .asSVGA()
            .addListener(object : EmptyRequestListener<SVGAVideoEntity>() {
                // The request listener handles failure cleanup. The target's own onLoadFailed
                // below only logs.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<SVGAVideoEntity>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Nulled before stopPlay, so stopPlay does not clear a request that has
                    // already failed.
                    svgaTarget = null
                    stopPlay()
                    return super.onLoadFailed(
                        e, model, target, isFirstResource
                    )
                }
            })
            .load(borderImgUrl)
            .into(object : SimpleTarget<SVGAVideoEntity>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    Logger2.error(tag, "showMixedSvga onLoadFailed $borderImgUrl")
                }

                override fun onResourceReady(
                    resource: SVGAVideoEntity,
                    transition: Transition<in SVGAVideoEntity>?,
                ) {
                    // model here is the startPlay argument, not the listener parameter of the same
                    // name above.
                    val textAttributesList = model.textAttributesList
                    val picAttributesList = model.picAttributesList
                    // Each text attribute gets its own TextPaint, with size and colour falling
                    // back to defaults, and is bound to its slot key. Each picture attribute binds
                    // a URL to its key. A null message, URL or key becomes an empty string.
                    val dynamicEntity = SVGADynamicEntity().apply {
                        if (textAttributesList != null) {
                            for (item in textAttributesList) {
                                val textPaint = TextPaint()
                                textPaint.textSize =
                                    getFontSizeOrDefault(item.fontSize)
                                textPaint.color =
                                    parseColorOrDefault(item.color)
                                setDynamicText(
                                    item.message ?: "", textPaint, item.key ?: "",
                                )
                            }
                        }
                        if (picAttributesList != null) {
                            for (item in picAttributesList) {
                                setDynamicImage(
                                    item.url ?: "", item.key ?: "",
                                )
                            }
                        }
                    }
                    // Used only for logging; playback length comes from the single loop.
                    val duration = getDurationMs(resource)
                    Logger2.info(tag, "duration:$duration")
                    val drawable = SVGADrawable(
                        resource, dynamicEntity,
                    )
                    giftView?.apply {
                        // VISIBLE is set here, right before the drawable is attached and the
                        // animation starts.
                        visibility = View.VISIBLE
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setImageDrawable(drawable)
                        setLoops(1)
                        startAnimation()
                    }
                }
            })
    }

    override fun stopPlay() {
        // The clear goes through the application context's Glide request manager, which cancels
        // the pending load or frees the loaded resource.
        svgaTarget?.let { target ->
            giftView?.context?.applicationContext?.let { Glide.with(it).clear(target) }
        }
        svgaTarget = null
        giftView?.apply {
            // The view is stopped and its callback detached, so the finish handler cannot run
            // after a stop.
            stopVideoInView(this)
            stopAnimation()
            setCallback(null)
        }
        // The parent's stop runs last, after this class has released its own request and view.
        super.stopPlay()
    }
}
