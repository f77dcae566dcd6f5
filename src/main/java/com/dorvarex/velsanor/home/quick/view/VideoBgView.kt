/*
 * Plays a muted background video in an inflated container and reports playback milestones to a
 * PlayListener. The caller sets the cache directory and URL prefix, then calls setData to get or
 * reuse a player from the Axis short-video service, attach it to the container and load the
 * prefixed URL, then calls playVideo to start. Player callbacks pass through runOnMainThread,
 * which drops them when no data is set or the host activity is finishing. A FragmentActivity host
 * gets the view as a lifecycle observer, so the player is released on destroy.
 */
package com.dorvarex.velsanor.home.quick.view

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.log3.Logger2
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.IVideoPlayer
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.config.MatchBgVideo
import tv.athena.core.axis.Axis

class VideoBgView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): FrameLayout(context, attributeSet), LifecycleObserver {
    val TAG = "VideoBgView"

    private var player: IVideoPlayer? = null
    private var videoInfo: MatchBgVideo? = null
    internal var listener: PlayListener? = null
    private var cacheDir = ""
    /**
     * Both values are read only when setData runs, so setCacheDir must come first to affect the
     * player and URL.
     */
    private var urlPrefix = ""
    /**
     * Latch that lets onNearlyComplete fire only once per loaded source; setData clears it.
     */
    internal var startNext = false
    /**
     * When true, every setData releases the current player and gets a fresh one; when false, the
     * first player is reused.
     */
    private var newPlayer = false

    companion object {
        private fun runFunction(function: (() -> Unit)?) {
            function?.invoke()
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.home_match_flipper_video_item, this, true)
        (context as? FragmentActivity)?.lifecycle?.addObserver(this)
    }

    fun setCacheDir(cacheDir: String, urlPrefix: String) {
        this.cacheDir = cacheDir
        this.urlPrefix = urlPrefix
    }

    fun setData(info: MatchBgVideo) {
        if (newPlayer) {
            // The listener is detached before release so the old player cannot call back into this
            // view.
            this.player?.setPlayerListener(null)
            this.player?.release()
            this.player = Axis.getService(IShortVideo::class.java)?.getPlayer(cacheDir)
        } else if (this.player == null) {
            this.player = Axis.getService(IShortVideo::class.java)?.getPlayer(cacheDir)
        }

        this.videoInfo = info
        if (this.videoInfo == null) {
            return
        }

        // stopVideo also clears the player listener, which is why it is set again after the new
        // source is loaded.
        stopVideo()

        val videoUrl = urlPrefix + info.url
        player?.detachPlayer()
        player?.attachPlayer(this.findViewById<FrameLayout>(R.id.fl_player_container))
        Logger2.info(TAG, "play:$videoUrl")
        player?.setDataSource(videoUrl, 0L)
        player?.setVolume(0)
        player?.setDisplayMode(2)

        player?.setPlayerListener(playerListener)
        // This runs after stopVideo so a reused player can signal near-completion again for the
        // new video.
        startNext = false
    }

    fun playVideo() {
        player?.start()
    }

    fun stopVideo() {
        Logger2.info(TAG, "stopVideo")
        player?.setPlayerListener(null)
        if (player?.isPlaying() == true) {
            player?.stop()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        player?.release()
    }

    interface PlayListener {
        fun onError()
        fun onNearlyComplete(showTime: Int)
        fun onComplete()
    }

    private val playerListener = object : IVideoPlayer.ShortVideoPlayerListener {
        override fun onLoadingUpdate(playerId: Int?, progress: Int) {
        }

        override fun onPlayerError(playerId: Int?, url: String?, errorCode: Int, extra: Int) {
            runOnMainThread {
                Logger2.info(TAG, "onPlayerError $playerId p1:$url errorCode:$errorCode p3:$extra")
                listener?.onError()
            }
        }

        override fun onPlayerFirstVideoFrameShow(playerId: Int?, duration: Long?, width: Int, height: Int, time: Int) {
            runOnMainThread {
                Logger2.info(TAG, "onPlayerFirstVideoFrameShow $playerId width:$width height:$height time:$time duration:$duration")
            }
        }

        override fun onPlayerPlayCompletionOneLoop(playerId: Int?) {
            runOnMainThread{
                Logger2.info(TAG, "onPlayerPlayCompletionOneLoop")
                listener?.onComplete()
            }
        }

        override fun onPlayerPlayPositionUpdate(playerId: Int?, duration: Long?, position: Long) {
            runOnMainThread {
                runCatching {
                    // Example: duration 10000 and position 9600 give 400, which is in range, so
                    // onNearlyComplete(400) fires once. A null duration gives a negative value, so
                    // nothing fires.
                    val nowDuration = (duration ?: 0L) - position
                    if (nowDuration in 0..499 && !startNext) {
                        Logger2.info(TAG, "showNext $duration $position $nowDuration")
                        startNext = true
                        listener?.onNearlyComplete(nowDuration.toInt())
                    }
                }
            }
        }

        override fun onPlayerStateUpdate(playerId: Int?, state: Int, desc: Int) {
            runOnMainThread {
                Logger2.info(TAG, "onPlayerStateUpdate $playerId state:$state desc:$desc")
            }
        }

    }

    fun runOnMainThread(function: (() -> Unit)?) {
        // Callbacks are ignored when no video is set or the hosting activity is finishing, so
        // listeners are not called during teardown.
        if (this@VideoBgView.videoInfo == null || this@VideoBgView.context == null || ((this@VideoBgView.context as? FragmentActivity)?.isFinishing == true)) {
            return
        }
        // Runs the callback at once on the main thread; from any other thread it is posted to this
        // view's message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            function?.invoke()
        } else {
            this.post {
                runFunction(function)
            }
        }
    }

    fun setPlayListener(listener: PlayListener) {
        this.listener = listener
    }

    fun setUseNewPlayer(newPlayer: Boolean) {
        this.newPlayer = newPlayer
    }
}
