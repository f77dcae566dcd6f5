/*
 * Plays a gift's full-screen SVGA animation once, can fade in a reward image over it, and tears
 * everything down when the animation ends, its load fails or the user taps skip. onViewCreated
 * binds the views, inflates the skip button and then calls replayCurrentGift. startPlay sets the
 * scaling, a one-shot finish callback and the skip button's visibility before Glide loads the SVGA
 * drawable into the view. The finish callback, the Glide failure listener and the skip click all
 * lead to stopPlay, which resets the reward image and detaches the callback before calling the
 * parent's stopPlay.
 */
package com.norvino.voicegroup.gift.anim

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.norvino.voicegroup.R
import com.norvino.voicegroup.gift.anim.base.GiftAnimPlayFragment
import com.norvino.voicegroup.gift.ext.EmptyRequestListener
import com.norvino.voicegroup.gift.ext.SvgaAnimCallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.glideplugin.asSVGADrawable
import giftmodel.DownloadItem
import event.EmptyEvent
import app.log3.Logger2
import tv.athena.core.sly.Sly

/**
 * svga
 */
class FullSVGAAnimPlayFragment : GiftAnimPlayFragment() {

    /**
     * The view the animation is drawn into; if it is null, startPlay ends playback at once.
     */
    private var fullGiftView: SVGAImageView? = null

    /**
     * 实际奖励物品展示
     */
    private var reallyGiftImage: ImageView? = null
    override fun getLayoutResId(): Int {
        return R.layout.groupchat_fragment_gift_full_svga
    }

    /**
     * This stub is inflated once in onViewCreated, and jumpCurrGiftView is the skip button inside
     * it.
     */
    private var jumpAniStub: ViewStub? = null
    private var jumpCurrGiftView: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skipping uses the same teardown as a natural finish, through stopPlay.
        fun FullSVGAAnimPlayFragment.onJumpClick(view: View) {
            Logger2.info(getLogTag(), "jumpCurrGift is clicked")
            stopPlay()
        }

        super.onViewCreated(view, savedInstanceState)
        fullGiftView = view.findViewById<SVGAImageView>(R.id.fullGiftView)
        reallyGiftImage = view.findViewById<ImageView>(R.id.imgReallyGift)

        jumpAniStub = view.findViewById<ViewStub>(R.id.tv_jump_ani_stub)
        // inflate() replaces the stub in the hierarchy, so it can only run once for each created
        // view.
        jumpCurrGiftView = jumpAniStub?.inflate()?.findViewById(R.id.jumpCurrGift)
        jumpCurrGiftView?.setOnClickListener {
            onJumpClick(it)
        }

        // This must run after the views above are bound, because playback reads fullGiftView and
        // jumpCurrGiftView.
        replayCurrentGift()

    }

    /**
     * 礼物展示动画开始时处理
     */
    @SuppressLint("ObjectAnimatorBinding")
    override fun startPlay(giftModel: DownloadItem) {
        super.startPlay(giftModel)
        // With no view there is nothing to play into, but stopPlay still runs so the teardown
        // happens.
        if (fullGiftView == null) {
            Logger2.info(getLogTag(), "fullGiftView is null")
            stopPlay()
            return
        }

        val posterImg = giftModel.svgaUrl?: ""
        Logger2.info(getLogTag(), "really startPlay ${posterImg}")
        val context = fullGiftView?.context ?: return
        if (giftModel.giftData?.isForceFullScreen == true) {
            fullGiftView?.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            fullGiftView?.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // This runs after the force-fullscreen check so it overrides it: with isForceFullScreen
        // true and a box gift, the result is FIT_CENTER.
        if (giftModel.giftData?.isBoxGift() == true) {  //盲盒礼物默认为FIT_CENTER
            fullGiftView?.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // The animation plays once and keeps its last frame on stop, because clearsAfterStop is
        // false.
        fullGiftView?.loops = 1
        fullGiftView?.clearsAfterStop = false
        fullGiftView?.callback = object : SvgaAnimCallback() {
            override fun onFinished() {
                super.onFinished()
                var isBoxGift = false
                // This reads currentGiftModel when the animation finishes, not the giftModel
                // passed to startPlay.
                currentGiftModel?.let {
                        isBoxGift = it.giftData?.let { true == it.showOpenResult } == true
                }

                if (isBoxGift) {
                    Sly.post(EmptyEvent())
                }
                stopPlay()
            }
        }
        // A null giftData gives null, which is not false, so the skip button stays hidden; only
        // fullscreen gifts that are not box gifts show it.
        if (giftModel.giftData?.isFullscreen == true && giftModel.giftData?.isBoxGift() == false) {
            jumpCurrGiftView?.visibility = View.VISIBLE
        }else{
            jumpCurrGiftView?.visibility = View.GONE
        }
        Logger2.info(getLogTag(), "show jumpCurrGift ${giftModel.giftData?.isFullscreen == true}")
        Glide.with(context)
            .asSVGADrawable()
            .addListener(object : EmptyRequestListener<SVGADrawable>() {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<SVGADrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load also ends playback; the base listener's return value is passed
                    // back to Glide.
                    stopPlay()
                    return super.onLoadFailed(e, model, target, isFirstResource)
                }
            })
            .load(posterImg)
            .into(fullGiftView!!)

        val reallyPropIcon = giftModel.giftData?.getBoxReallyPropIcon()
        if (!TextUtils.isEmpty(reallyPropIcon) &&
            reallyGiftImage != null
        ) {
            Glide.with(context)
                .load(reallyPropIcon)
                .into(reallyGiftImage!!)

            // The image fades from alpha 0 to 1 over 500 ms after a 400 ms delay, so it is fully
            // visible 900 ms after startPlay.
            val objectAnimator = ObjectAnimator.ofFloat(reallyGiftImage, "alpha", 0f, 1f)
            objectAnimator.duration = 500
            objectAnimator.startDelay = 400
            objectAnimator.start()
            Logger2.info(getLogTag(), "show ReallyPropIcon ${reallyPropIcon}")
        }
    }

    /**
     * 礼物展示完成时处理
     */
    override fun stopPlay() {
         // Clearing the drawable and setting alpha back to 0 makes the next gift's fade start from
         // invisible.
         reallyGiftImage?.setImageDrawable(null)
         reallyGiftImage?.alpha = 0f
        fullGiftView?.stopAnimation()
        // Removing the callback stops a later finish event from calling stopPlay a second time.
        fullGiftView?.callback = null
        super.stopPlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val tag = "GiftAnim.FullSVGAAnimPlayFragment"

    override fun getLogTag(): String {
        return tag
    }

}
