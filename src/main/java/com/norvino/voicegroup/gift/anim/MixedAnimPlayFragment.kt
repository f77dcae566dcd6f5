/*
 * Plays a mixed gift: on top of what the parent class starts, it loads an SVGA from bzFullscreen
 * and fills named slots with the sender's and receiver's avatars and nicknames before playing it
 * once. onViewCreated binds fullGiftView before calling super, so the view is already set when the
 * parent's setup runs. startPlay first calls the parent's startPlay, then has Glide decode the
 * SVGA as a raw entity into a custom target. It builds an SVGADynamicEntity from mExpand and wraps
 * both in a drawable that it starts by hand. stopPlay is reached from the finish callback or a
 * failed load; it stops the SVGA and clears its callback before calling the parent's stopPlay.
 */
package com.norvino.voicegroup.gift.anim

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.norvino.voicegroup.R
import com.norvino.voicegroup.gift.ext.EmptyRequestListener
import com.norvino.voicegroup.gift.ext.SvgaAnimCallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.glideplugin.asSVGA
import giftmodel.DownloadItem
import app.log3.Logger2

/**
 * svga
 */
class MixedAnimPlayFragment : FullMp4AnimPlayFragment() {

    /**
     * The SVGA overlay view, separate from anything the parent class plays.
     */
    private var fullGiftView: SVGAImageView? = null

    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_gift_mixed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is bound before super.onViewCreated so that any playback the parent starts
        // finds it set.
        fullGiftView = view.findViewById<SVGAImageView>(R.id.fullGiftView)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 礼物展示动画开始时处理
     */
    override fun startPlay(giftModel: DownloadItem) {
        // The parent's playback starts first; if fullGiftView is null, the stopPlay below also
        // ends it through super.stopPlay.
        super.startPlay(giftModel)
        if (fullGiftView == null) {
            Logger2.info(getLogTag(), "fullGiftView is null")
            stopPlay()
            return
        }

        // The SVGA source is giftData.bzFullscreen, not svgaUrl.
        val mixedUrl = giftModel.giftData?.bzFullscreen?: ""
        Logger2.info(getLogTag(), "really startPlay ${mixedUrl}")
        val context = fullGiftView?.context ?: return
        // This scale only lasts until onResourceReady, which always sets CENTER_CROP.
        if (giftModel.giftData?.isForceFullScreen == true) {
            fullGiftView?.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            fullGiftView?.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        fullGiftView?.loops = 1
        // Unlike the full SVGA player, this one clears its frame when stopped.
        fullGiftView?.clearsAfterStop = true
        fullGiftView?.callback = object : SvgaAnimCallback() {
            override fun onFinished() {
                super.onFinished()
                stopPlay()
            }
        }
        // asSVGA returns the parsed entity rather than a drawable, so dynamic images and text can
        // be attached before it is shown.
        Glide.with(context)
            .asSVGA()
            .addListener(object: EmptyRequestListener<SVGAVideoEntity>() {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<SVGAVideoEntity>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only this listener ends playback on failure; the target's onLoadFailed below
                    // just logs.
                    stopPlay()
                    return super.onLoadFailed(e, model, target, isFirstResource)
                }
            })
            .load(mixedUrl)
            .into(object: SimpleTarget<SVGAVideoEntity>() {
                override fun onLoadFailed(drawable: Drawable?) {
                    super.onLoadFailed(drawable)
                    Logger2.error(getLogTag(), "showMixedSvga onLoadFailed ${mixedUrl}")
                }

                override fun onResourceReady(resource: SVGAVideoEntity, transition: Transition<in SVGAVideoEntity>?) {
                    // When mExpand is null, no drawable is set and nothing is started, so the SVGA
                    // finish callback never fires.
                    giftModel.giftData?.mExpand?.let { expand ->
                        val dynamicEntity = SVGADynamicEntity()
                        if (!TextUtils.isEmpty(expand.smallHeadUrl)) {
                            // The key names a replaceable image layer in the SVGA asset; the
                            // sender's avatar goes into "toux01".
                            dynamicEntity.setDynamicImage(expand.smallHeadUrl, "toux01")
                        }
                        var nickname = expand.nickname
                        if (!TextUtils.isEmpty(nickname)) {
                            // Names longer than six characters become their first four plus "..":
                            // for example "Moonlight" (9) becomes "Moon..", while a six-character
                            // name is kept whole.
                            if (nickname.length > 6) {
                                nickname = nickname.substring(0, 4) + ".."
                            }
                            val textPaint = TextPaint()
                            // Nicknames are drawn in white at text size 24.
                            textPaint.textSize = 24f
                            textPaint.color = Color.WHITE
                            dynamicEntity.setDynamicText(nickname, textPaint, "username7-01")
                        }

                        // The receiver side uses the same rules, with "toux02" and "username7-02".
                        if (!TextUtils.isEmpty(expand.receiveSmallHeaderUrl)) {
                            dynamicEntity.setDynamicImage(expand.receiveSmallHeaderUrl, "toux02")
                        }
                        var receiveNickname = expand.receiveNickname
                        if (!TextUtils.isEmpty(receiveNickname)) {
                            if (receiveNickname.length > 6) {
                                receiveNickname = receiveNickname.substring(0, 4) + ".."
                            }
                            val textPaint = TextPaint()
                            textPaint.textSize = 24f
                            textPaint.color = Color.WHITE
                            dynamicEntity.setDynamicText(receiveNickname, textPaint, "username7-02")
                        }

                        // The parsed animation and the dynamic content are combined into one
                        // drawable.
                        val drawable = SVGADrawable(resource, dynamicEntity)
                        fullGiftView?.run {
                            visibility = View.VISIBLE
                            // This always overrides the scale chosen earlier in startPlay.
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            setImageDrawable(drawable)
                            loops = 1
                            // The drawable plays once, and on completion the callback set above
                            // calls stopPlay.
                            startAnimation()
                        }
                    }
                }

            })
    }

    /**
     * 礼物展示完成时处理
     */
    override fun stopPlay() {
        // The SVGA is stopped and detached before the parent's teardown, so a late finish event
        // cannot call stopPlay again.
        fullGiftView?.stopAnimation()
        fullGiftView?.callback = null
        super.stopPlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val tag = "GiftAnim.MixedAnimPlayFragment"

    override fun getLogTag(): String {
        return tag
    }

}
