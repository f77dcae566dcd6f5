/*
 * Plays a looping background video by cross-fading between two stacked VideoBgView instances. When
 * one view nears its end, its listener loads the model's next video into the other view, plays it
 * and fades the two views over animDuration, so the pair takes turns indefinitely. The view is its
 * own ViewModelStoreOwner for VideoFlipModel. It follows the host activity's lifecycle when the
 * context is a FragmentActivity, and it gets app background and foreground events through Sly,
 * which stop and restart playback. Playback errors and caught exceptions are passed to the
 * optional exception listener.
 */
package com.dorvarex.velsanor.home.quick.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.log3.Logger2
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.config.MatchBgVideo
import com.dorvarex.velsanor.home.quick.vm.VideoFlipModel
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis

class VideoFlipper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), LifecycleObserver, ViewModelStoreOwner {

    /**
     * Backed by mViewModelStore, which initView assigns before ViewModelProvider(this) first reads
     * it.
     */
    override val viewModelStore: ViewModelStore
        get() = mViewModelStore

    private val TAG = "VideoFlipperView"
    private var mViewFlipper: ViewFlipper? = null
    private var itemView1: VideoBgView? = null
    private var itemView2: VideoBgView? = null
    private var listener: (() -> Unit)? = null

    /**
     * Cross-fade length in milliseconds, shared by both alpha animators of each fade.
     */
    private var animDuration = 1000
    private var isStarted = false
    /**
     * Set on detach and in onDestroy, cleared only on reattach; while it is true, startFlip
     * returns early.
     */
    private var isDetachedFromWindow = false

    private lateinit var mViewModelStore: ViewModelStore
    private var mData: List<MatchBgVideo>? = null

    private var player1: IVideoPlayer? = null
    private var player2: IVideoPlayer? = null

    private lateinit var viewModel: VideoFlipModel

    /**
     * Fires when itemView1 is nearly done. It restarts itemView2 with the next video and fades
     * itemView1 out while itemView2 fades in. Each animator has eleven evenly spread keyframes, so
     * with 1000 ms each step is 100 ms. itemView1 stays fully opaque until 200 ms, when itemView2
     * has already reached 0.2 alpha, and both views meet 0 and 1 together at 1000 ms.
     */
    private val player1Listener = object : VideoBgView.PlayListener {
        override fun onNearlyComplete(progress: Int) {
            Logger2.info(TAG, "onNearlyComplete1:$progress")
            itemView2?.stopVideo()
            val item = viewModel.nextVideo()
            itemView2?.setData(item)
            itemView2?.playVideo()
            val animSet = AnimatorSet()
            val anim2 = ObjectAnimator.ofFloat(
                itemView1, "alpha", 1f, 1f, 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.2f, 0f
            )
            val anim1 = ObjectAnimator.ofFloat(
                itemView2, "alpha", 0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f
            )

            animSet.play(anim2).with(anim1)
            animSet.duration = animDuration.toLong()
            animSet.start()
        }

        override fun onComplete() {
            Logger2.info(TAG, "onComplete1")
        }

        // An error does not advance to another video; it is only reported to the exception
        // listener.
        override fun onError() {
            Logger2.info(TAG, "onError1")
            listener?.invoke()
        }
    }

    /**
     * Mirror of player1Listener with the roles swapped: itemView1 is reloaded and faded in while
     * itemView2 fades out.
     */
    private val player2Listener = object : VideoBgView.PlayListener {
        override fun onNearlyComplete(progress: Int) {
            Logger2.info(TAG, "onNearlyComplete2:$progress")
            itemView1?.stopVideo()
            val item = viewModel.nextVideo()
            itemView1?.setData(item)
            itemView1?.playVideo()
            val animSet = AnimatorSet()
            val anim2 = ObjectAnimator.ofFloat(
                itemView2, "alpha", 1f, 1f, 1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.2f, 0f
            )
            val anim1 = ObjectAnimator.ofFloat(
                itemView1, "alpha", 0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f
            )
            animSet.play(anim2).with(anim1)
            animSet.duration = animDuration.toLong()
            animSet.start()
        }

        override fun onComplete() {
            Logger2.info(TAG, "onComplete2")
        }

        override fun onError() {
            Logger2.info(TAG, "onError2")
            listener?.invoke()
        }
    }

    init {
        initView(context, attrs, 0)
    }

    /**
     * Reached through the Sly binder. Going to the background stops both views, and returning to
     * the foreground starts again from a fresh video.
     */
    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        if (event.isBackground) {
            Logger2.info(TAG, "to background")
            stopFlip()
        } else {
            Logger2.info(TAG, "to foreground")
            startFlip()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger2.info(TAG, "onAttachedToWindow")
        // Clearing the store calls onCleared on the view models it holds; the viewModel field is
        // not fetched again and keeps the same instance.
        viewModelStore.clear()
        isDetachedFromWindow = false
    }

    fun startFlip() {
        try {
            Logger2.info(TAG, "startFlip $isStarted")
            // A detached or destroyed view never starts playback.
            if (isDetachedFromWindow) {
                return
            }
            if (!isStarted) {
                isStarted = true
            }
            if (!isDetachedFromWindow) {
                // Each call resets the pair so that itemView1 is visible and itemView2 is hidden,
                // then plays a new video in itemView1, even if playback was already started.
                itemView1?.alpha = 1f
                itemView2?.alpha = 0f
                var item = viewModel.nextVideo()
                itemView1?.setData(item)
                itemView1?.playVideo()
            }
        } catch (e: Throwable) {
            // Any failure is logged and reported to the listener instead of being thrown to the
            // caller.
            e.printStackTrace()
            Logger2.error(TAG, "flip exception:${e.message}")
            listener?.invoke()
        }
    }

    fun stopFlip() {
        Logger2.info(TAG, "stopFlip $isStarted")
        try {
            // Repeated calls are no-ops once stopped; isStarted is cleared only if both stops
            // succeed.
            if (isStarted) {
                itemView1?.stopVideo()
                itemView2?.stopVideo()
                isStarted = false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.error(TAG, "flip exception:${e.message}")
            listener?.invoke()
        }
    }

    @SuppressLint("CustomViewStyleable")
    fun initView(context: Context, attrs: AttributeSet?, i: Int) {

        Logger2.info(TAG, "init")

        // Lifecycle callbacks, including the cleanup in onDestroy, arrive only when the view is
        // inflated directly in a FragmentActivity.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(this)
        }
        // Must come before ViewModelProvider(this), which reads viewModelStore.
        mViewModelStore = ViewModelStore()
        viewModel = ViewModelProvider(this).get(VideoFlipModel::class.java)

        setBackgroundColor(AppContext.getColor(R.color.black))

        viewModel.preloadVideos()

        // The flipper fills the layout but is emptied. The video views are added to this layout
        // directly, so itemView2, added last, is drawn on top.
        mViewFlipper = ViewFlipper(context)
        mViewFlipper?.layoutParams =
            RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        addView(mViewFlipper)
        mViewFlipper?.removeAllViews()

        itemView1 = VideoBgView(context)
        itemView2 = VideoBgView(context)
        addView(itemView1)
        addView(itemView2)

        // An empty URL prefix is used when the model has no video config.
        itemView1?.setCacheDir(viewModel.getVideoCachePath(), viewModel.videoConfig?.urlPrefix ?: "")
        itemView2?.setCacheDir(viewModel.getVideoCachePath(), viewModel.videoConfig?.urlPrefix ?: "")
        itemView1?.setUseNewPlayer(viewModel.videoConfig?.newPlayer == true)
        itemView2?.setUseNewPlayer(viewModel.videoConfig?.newPlayer == true)

        mData = viewModel.videos
        // Pairs with Sly.unsubscribe in onDestroy.
        Sly.subscribe(this)

        itemView1?.setPlayListener(player1Listener)
        itemView2?.setPlayListener(player2Listener)

        Logger2.info(TAG, "init end")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Logger2.info(TAG, "onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Logger2.info(TAG, "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The order matters: marking the view detached and clearing the listener first means
        // stopFlip cannot report failures and later events cannot restart playback. All exceptions
        // in this cleanup are swallowed.
        Logger2.info(TAG, "onDestroy")
        try {
            Sly.unsubscribe(this)
            isDetachedFromWindow = true
            listener = null
            stopFlip()
            player1?.release()
            player2?.release()
            // The service lookup may return null, in which case no downloads are stopped.
            Axis.getService(IShortVideo::class.java)?.stopAllDownload()
        } catch (ignore: Throwable) {

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger2.info(TAG, "onDetachedFromWindow")
        isDetachedFromWindow = true
    }

    /**
     * Passing null, or calling with no argument, removes the listener.
     */
    fun setFlipExceptionListener(listener: (() -> Unit)? = null) {
        this.listener = listener
    }
}
