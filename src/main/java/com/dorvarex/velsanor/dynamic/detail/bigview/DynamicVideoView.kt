/*
 * Plays a post's video inside this view, using a player taken from the IShortVideo service.
 * initData stores the post and calls setupPlayer, which resets the cover, loading indicator, play
 * icon and seek bar, loads the cover, attaches the player to the container and starts it. Player
 * callbacks arrive through playerListener, and each one passes through runOnMainThread before it
 * touches views. The started flag set by those callbacks decides whether the delayed loading
 * indicator appears and whether the cover is hidden by force. When the context is a
 * FragmentActivity, the activity's lifecycle pauses, resumes and releases the player.
 */
package com.dorvarex.velsanor.dynamic.detail.bigview

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.opensource.svgaplayer.SVGAImageView
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import app.log3.Logger2
import tv.athena.core.axis.Axis

class DynamicVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), LifecycleObserver {

    private var dynamicInfo: SpfAsyncdynamic.DynamicShowInfo? = null
    private var player: IVideoPlayer? = null
    /**
     * Becomes true when the player reports state 4. It is read by the position callback and by the
     * delayed loading check in setupPlayer.
     */
    private var started = false
    /**
     * Timestamp taken just before start(). The first-frame and state-4 logs subtract it to measure
     * startup latency.
     */
    private var callPlayTime = 0L

    private val playerListener = object : IVideoPlayer.ShortVideoPlayerListener {

        override fun onLoadingUpdate(id: Int?, progress: Int) {
        }

        override fun onPlayerError(id: Int?, url: String?, errorCode: Int, errorType: Int) {
            runOnMainThread {
                Logger2.info(TAG, "onPlayerError $id p1:$url errorCode:$errorCode p3:$errorType")
                player?.pause()
                findViewById<SVGAImageView>(R.id.loading_svga)?.setGone()
                findViewById<ImageView>(R.id.icon_play)?.setVisible()
                ToastWrapUtil.showToast("视频播放出错: $errorCode $errorType")
            }
        }

        override fun onPlayerFirstVideoFrameShow(
            id: Int?,
            duration: Long?,
            width: Int,
            height: Int,
            time: Int
        ) {
            runOnMainThread {
                Logger2.info(TAG, "onPlayerFirstVideoFrameShow $id width:$width height:$height time:$time duration:$duration")
                Logger2.info(TAG, "first frame cost time: ${System.currentTimeMillis() - callPlayTime}")
                findViewById<ImageView>(R.id.img_cover)?.setGone()
            }
        }

        override fun onPlayerPlayCompletionOneLoop(id: Int?) {
            runOnMainThread {
                Logger2.info(TAG, "onPlayerPlayCompletionOneLoop $id")
            }
        }

        override fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, position: Long) {
            runOnMainThread {
                // Gives a percentage: position 3000 of duration 12000 gives 25. A null duration
                // divides by 1 instead.
                var progress = (position.toFloat() / (duration?.toFloat() ?: 1f)) * 100
                Logger2.info(TAG, "progress:$progress")
                findViewById<AppCompatSeekBar>(R.id.seek_bar)?.progress = progress.toInt()
                // This is a fallback for when the first-frame callback never comes. Once playback
                // has started, the cover is hidden as soon as the position passes 500 while the
                // cover is still visible.
                if (started) {
                    val imgCover = findViewById<ImageView>(R.id.img_cover)
                    if (imgCover?.visibility == View.VISIBLE) {
                        if (position > 500) {
                            Logger2.error(TAG, "play more than one second, but no first frame callback $position")
                            findViewById<ImageView>(R.id.img_cover)?.setGone()
                        }
                    }
                }
            }
        }

        override fun onPlayerStateUpdate(id: Int?, state: Int, desc: Int) {
            runOnMainThread {
                Logger2.info(TAG, "onPlayerStateUpdate $id state:$state desc:$desc")
                // Every state update hides the play icon. Only onPlayerError shows it again.
                findViewById<ImageView>(R.id.icon_play)?.setGone()
                when (state) {
                    // these states leave the loading indicator unchanged
                    1, 2, 3 -> {

                    }
                    // State 4 is the only case that sets started. It also logs the time since
                    // start() and hides the loading indicator, as any state outside 1 to 4 does.
                    4 -> {
                        Logger2.info(TAG, "play cost time: ${System.currentTimeMillis() - callPlayTime}")
                        started = true
                        findViewById<SVGAImageView>(R.id.loading_svga)?.setGone()
                    }
                    else -> {
                        findViewById<SVGAImageView>(R.id.loading_svga)?.setGone()
                    }
                }
            }
        }

    }

    /**
     * The view registers itself as a lifecycle observer only when the context is a
     * FragmentActivity. Otherwise onPause, onResume and onDestroy are never called by the
     * lifecycle.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_video, this, true)
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
        // Tapping the play icon runs setupPlayer again, which fetches a player from the service
        // and starts it from offset 0.
        findViewById<ImageView?>(R.id.icon_play)?.setNoDoubleClickListener {
            Logger2.info(TAG, "play clicked")
            setupPlayer()
        }
    }

    fun initData(info: SpfAsyncdynamic.DynamicShowInfo) {
        this.dynamicInfo = info
        setupPlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        player?.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        player?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // The player resumes only if isStart() reports that it was started before.
        player?.run {
            if (isStart()) {
                resume()
            }
        }
    }

    /**
     * On the main thread the function runs at once. From any other thread it is posted to this
     * view's message queue. A null function does nothing.
     */
    fun runOnMainThread(function: (() -> Unit)?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function?.invoke()
        } else {
            post {
                invokeFunction(function)
            }
        }
    }

    fun setupPlayer() {
        // Returns early when the stored post, its dynamicInfo or its videoInfo is null, for
        // example before initData has been called.
        val videoInfo = dynamicInfo?.dynamicInfo?.videoInfo?:return
        // The service or its player can be null. Every later player call uses ?. and then does
        // nothing.
        player = Axis.getService(IShortVideo::class.java)?.getPlayer()
        val cover = findViewById<ImageView>(R.id.img_cover)
        cover?.setVisible()
        val loadingSVGA = findViewById<SVGAImageView>(R.id.loading_svga)
        loadingSVGA?.setGone()
        findViewById<ImageView>(R.id.icon_play)?.setGone()
        // The seek bar is disabled and reset to 0. After that, only the position callback moves
        // it.
        findViewById<AppCompatSeekBar>(R.id.seek_bar)?.run {
            isEnabled = false
            progress = 0
        }
        cover?.run {
            if (videoInfo.coverUrl?.isNotEmpty() == true) {
                //宽大于高的视频展示在屏幕中间，高大于宽的视频(全屏展示）
                scaleType = if (videoInfo.width >= videoInfo.height) {
                    ImageView.ScaleType.FIT_CENTER
                } else {
                    ImageView.ScaleType.CENTER_CROP
                }
                GlideUtilsKt.loadImageWithListener(this, videoInfo.coverUrl, placeholder = R.color.black)
            }
        }
        // The animation starts here, but the indicator itself stays hidden until the delayed check
        // below makes it visible.
        if (loadingSVGA?.isAnimating == false) {
            loadingSVGA.startAnimation()
        }
        // The data source is set only when the video container exists in the layout.
        findViewById<FrameLayout>(R.id.fl_video_container)?.let {
            player?.attachPlayer(it)
            player?.setDataSource(videoInfo.videoUrl, 0L)
        }

        // Width >= height selects mode 1 and portrait selects mode 2. This matches the split used
        // for the cover's scale type above.
        if (videoInfo.width >= videoInfo.height) {
            player?.setDisplayMode(1)
        } else {
            player?.setDisplayMode(2)
        }
        Logger2.info(TAG, "setListener")
        // The listener is attached before start(), so the callbacks that start() triggers reach
        // it.
        player?.setPlayerListener(playerListener)
        Logger2.info(TAG, "start play")
        callPlayTime = System.currentTimeMillis()
        player?.start()
        // The indicator appears only if state 4 has not arrived 1000 ms after start(), so a fast
        // start never shows it.
        loadingSVGA?.postDelayed({
            if (!started) {
                findViewById<SVGAImageView>(R.id.loading_svga)?.setVisible()
            }
        }, 1000)

    }

    companion object {
        private const val TAG = "DynamicVideoActivity"

        /**
         * Runs the function that runOnMainThread posted.
         */
        private fun invokeFunction(function: (() -> Unit)?) {
            function?.invoke()
        }
    }

}
