/*
 * Shows a face-check guide: it either plays an SVGA clip from assets (shaking head or opening
 * mouth) or pops in a success or fail icon with a one-second scale-up. updateState is the entry
 * point. It ignores a repeat of the current state and picks one of these paths. SVGA decoding
 * finishes in a callback, so playSvga records requestedSvga and the callback drops any result that
 * no longer matches it. A clip that decodes while the scale-up runs waits in pauseVideoItem, and
 * the animation's end callback plays it through playVideo.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dorvarex.velsanor.caldetor.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import crash.trycatch.TryCatchUtils.tryCatch
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils

/**
 * @Description: 人脸识别的引导view
 * 1. 调用[updateState]更新view的显示
 */
class CaldeTorTipsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr:Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * view 可能的状态
     */
    enum class State {
        GONE,
        SHAKE_HEAD,
        OPEN_MOUTH,
        SUCCESS,
        FAIL,
    }

    /**当前的状态*/
    private var currentState : State = State.GONE

    /**缩放动画播放时等待播放的svga*/
    private var pauseVideoItem : SVGAVideoEntity? = null

    /**最近一次请求播放的svga，结果图标显示时置空*/
    private var requestedSvga : String? = null

    /**动画类*/
    private var animatorSet: AnimatorSet? = null

    /**
     * Set true in the scale animator's start callback and false in its end callback. playSvga's
     * decode callback reads it to choose between playing the clip now and parking it.
     */
    private var isAnimatorSetRunning = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_face_identify_tips_view, this)
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // pauseVideoItem is cleared before the cancel because cancelling the set still fires its
        // end callback, which would otherwise start the parked clip on a detached view.
        findViewById<SVGAImageView>(R.id.svga_tips).stopAnimation(true)
        pauseVideoItem = null
        animatorSet?.cancel()
    }

    //供外部更新显示状态调用的方法
    fun updateState(state: State) {
        Logger2.info(TAG, "state:$state,currentState:$currentState")
        // Because of this early return, repeating SHAKE_HEAD does not decode or restart the clip.
        if (currentState == state) {
            Logger2.info(TAG, "currentState == state")
            return
        }
        when (state) {
            State.GONE ->{
                // This only hides the view. A running clip or scale animation keeps going.
                visibility = View.GONE
            }
            State.SHAKE_HEAD ->{
                visibility = View.VISIBLE
                playSvga("shake_head.svga", -1)//摇头无限循环
                findViewById<FrameLayout>(R.id.fl_root).isEnabled = true
            }
            State.OPEN_MOUTH ->{
                visibility = View.VISIBLE
                playSvga("open_mouth.svga", 1)//张嘴播放一次
                findViewById<FrameLayout>(R.id.fl_root).isEnabled = true
            }
            State.SUCCESS ->{
                visibility = View.VISIBLE
                with(findViewById<SVGAImageView>(R.id.svga_tips)){
                    playScaleAnimation(this)
                }
                // Sizes are in pixels: 19x14 dp for the success icon and 7x20 dp for the fail
                // icon. playVideo resets them to -1 when a clip plays.
                setIconSize(DimensUtils.dp2px(19f), DimensUtils.dp2px(14f))
                findViewById<SVGAImageView>(R.id.svga_tips).setImageResource(R.drawable.ic_identify_success)
                findViewById<FrameLayout>(R.id.fl_root).isEnabled = true
            }
            State.FAIL ->{
                visibility = View.VISIBLE
                with(findViewById<SVGAImageView>(R.id.svga_tips)){
                    playScaleAnimation(this)
                }
                setIconSize(DimensUtils.dp2px(7f), DimensUtils.dp2px(20f))
                findViewById<SVGAImageView>(R.id.svga_tips).setImageResource(R.drawable.ic_identify_fail)
                // FAIL is the only state that disables fl_root, and every other visible state
                // enables it again.
                findViewById<FrameLayout>(R.id.fl_root).isEnabled = false
            }
        }
        currentState = state
    }

    /**
     * 缩放动画
     */
    fun playScaleAnimation(view: View) {
        // Clearing requestedSvga makes a decode that is still running fail its match check in
        // playSvga. This way a shake clip that finishes decoding later cannot overwrite the icon.
        requestedSvga = null
        pauseVideoItem = null
        // pauseVideoItem is already null when the old set is cancelled, so that set's end callback
        // has nothing to play over the icon.
        animatorSet?.cancel()
        animatorSet = null
        findViewById<SVGAImageView>(R.id.svga_tips)?.scaleX = 0f
        findViewById<SVGAImageView>(R.id.svga_tips)?.scaleY = 0f
        findViewById<SVGAImageView>(R.id.svga_tips).stopAnimation(false)
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }
        // The values 0, 1, 1 are evenly spaced keyframes over 1000 ms: the view grows from nothing
        // to full size in the first 500 ms and holds for the last 500 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f, 1f)
        val scaleYanimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f, 1f)
        animatorSet?.play(scaleXAnimator)?.with(scaleYanimator)
        animatorSet?.duration = 1000
        animatorSet?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                isAnimatorSetRunning = false
                pauseVideoItem?.let {
                    playVideo(it)
                    pauseVideoItem = null
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                isAnimatorSetRunning = true
            }
        })
        animatorSet?.start()
    }

    /**
     * 设置图标的大小
     */
    fun setIconSize(width: Int, height: Int) {
        // The layout params are changed in place and then assigned back so that the view requests
        // a new layout. If the view has no params yet, nothing changes.
        findViewById<ImageView>(R.id.svga_tips)?.apply {
            layoutParams?.run {
                this.width = width
                this.height = height
            }
            layoutParams = layoutParams
        }
    }

    fun playVideo(videoItem: SVGAVideoEntity) {
        // Scale is forced back to 1 because an interrupted scale-up can leave the view at 0 or
        // part way.
        findViewById<ImageView>(R.id.svga_tips)?.scaleX = 1f
        findViewById<ImageView>(R.id.svga_tips)?.scaleY = 1f
        findViewById<SVGAImageView>(R.id.svga_tips)?.stopAnimation(false)
        val drawable = SVGADrawable(videoItem)
        findViewById<ImageView>(R.id.svga_tips)?.setImageDrawable(drawable)
        findViewById<SVGAImageView>(R.id.svga_tips)?.startAnimation()
        // -1 is MATCH_PARENT, which undoes the fixed icon size set for SUCCESS or FAIL.
        setIconSize(-1,-1)
    }

    /**
     * 播放svga动画
     */
    fun playSvga(assertSvga:String, loop:Int) {
        //SVGAImageView播放SVGA动画
        requestedSvga = assertSvga
        findViewById<SVGAImageView>(R.id.svga_tips)?.loops = loop
        findViewById<SVGAImageView>(R.id.svga_tips)?.clearsAfterStop = false
        findViewById<SVGAImageView>(R.id.svga_tips)?.fillMode = SVGAImageView.FillMode.Forward
        tryCatch({
            // When the decode ends, the state may already have changed, hence the checks below.
            // tryCatch logs any exception thrown while the decode is being started instead of
            // passing it on.
            SVGAParser(context!!).decodeFromAssets(assertSvga, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Logger2.info(TAG, "parse complete,animatorSet?.isAnimatorSetRunning:$isAnimatorSetRunning")
                    // Example: SHAKE_HEAD followed by OPEN_MOUTH before the shake clip decodes
                    // leaves requestedSvga as "open_mouth.svga", so the shake result is dropped
                    // here.
                    if (requestedSvga != assertSvga) {
                        return
                    }
                    if (isAnimatorSetRunning) {
                        pauseVideoItem = videoItem
                    } else {
                        playVideo(videoItem)
                    }
                }

                override fun onError() {
                    Logger2.error(TAG, "decodeFromAssets error")
                }
            })
        }, {
            Logger2.errorFormatWithThrowable(TAG, "playSvga error", it)
        })
    }

    companion object {
        private const val TAG = "CaldeTorTipsView"
    }
}
