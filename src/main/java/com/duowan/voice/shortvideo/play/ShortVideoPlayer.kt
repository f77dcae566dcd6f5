/*
 * Wraps a VodPlayer behind IVideoPlayer so a short-video screen can attach its view, give it a URL
 * and drive start, pause, resume, seek, stop and release. The constructor builds the player and
 * registers the listener objects declared as fields. Those callbacks update the started, playing
 * and paused flags, then forward events tagged with the player UID to whatever
 * ShortVideoPlayerListener is set. start, pause, stop and release also update the shared
 * CacheManager with the current playing URL. pause and stop report a playback event while a
 * positive videoId is held, so setDataSource should come before start, and release last.
 */
package com.duowan.voice.shortvideo.play

import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.shortvideo.IVideoPlayer
import com.duowan.voice.shortvideo.cache.CacheManager
import com.duowan.voice.shortvideo.preload.PreloadManager
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener
import com.yy.transvod.player.OnPlayerInfoListener
import com.yy.transvod.player.OnPlayerLoadingUpdateListener
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener
import com.yy.transvod.player.OnPlayerStateUpdateListener
import com.yy.transvod.player.OnPlayerVideoPlayStatChangedListener
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * A null or empty videoCacheDir, including the default empty string, makes initPlayer fall back to
 * the preload manager's cache directory.
 */
class ShortVideoPlayer @JvmOverloads constructor(videoCacheDir: String? = ""): IVideoPlayer {

    companion object {
        private const val tag = "ShortVideoPlayer"
        private const val progressTag = "Player_Progress_Info"
    }

    /**
     * Set once in init and cleared by release; every use goes through ?. so player calls are
     * skipped after release instead of throwing.
     */
    private var player: VodPlayer? = null
    private var started = false
    private var playing = false
    private var paused = false
    private var playerListener: IVideoPlayer.ShortVideoPlayerListener? = null
    private var playCompletedOneLoop = false    //是否播放完一个loop

    //视频id
    private var videoId = 0L

    /**
     * Only the one-loop callback does more than log: it sets playCompletedOneLoop, so a later
     * pause or stop reports "1" instead of "2", and then forwards the event.
     */
    private val playCompletionListener = object : OnPlayerPlayCompletionListener {
        override fun onPlayerPlayCompletionOneLoop(vodPlayer: VodPlayer?) {
            Logger2.info(tag, "onPlayerPlayCompletionOneLoop ${vodPlayer?.playerUID}")
            playCompletedOneLoop = true
            playerListener?.onPlayerPlayCompletionOneLoop(vodPlayer?.playerUID)
        }

        override fun onPlayerPlayCompletion(vodPlayer: VodPlayer?) {
            Logger2.info(tag, "onPlayerPlayCompletion ${vodPlayer?.playerUID}")
        }

    }

    private val loadingUpdateListener = OnPlayerLoadingUpdateListener { vodPlayer, progress ->
        Logger2.info(progressTag, "onLoadingUpdate ${vodPlayer?.playerUID} progress:$progress")
        playerListener?.onLoadingUpdate(vodPlayer?.playerUID, progress)
    }

    /**
     * The player's duration is read at callback time and added to the forwarded event, so the
     * listener gets size and duration together.
     */
    private val firstFrameListener = OnPlayerFirstVideoFrameShowListener { vodPlayer, width, height, time ->
        Logger2.info(tag, "onPlayerFirstVideoFrameShow ${vodPlayer?.playerUID} width:$width height:$height time:$time")
        playerListener?.onPlayerFirstVideoFrameShow(vodPlayer?.playerUID,vodPlayer?.duration, width, height,time)
    }

    /**
     * Errors are only logged and forwarded; the wrapper does not stop or reset the player, so any
     * recovery is up to the listener.
     */
    private val errorListener = OnPlayerErrorListener { vodPlayer, url, what, extra ->
        Logger2.info(tag, "onPlayerError ${vodPlayer?.playerUID} p1:$url errorCode:$what p3:$extra")
        playerListener?.onPlayerError(vodPlayer?.playerUID, url, what, extra)
    }

    private val stateUpdateListener = OnPlayerStateUpdateListener { vodPlayer, state, extra ->
        Logger2.info(tag, "onPlayerStateUpdate ${vodPlayer?.playerUID} state:$state desc:$extra")
        // States 3 and 4 mark playing, 5 marks paused, and 0, 1, 2, 6 and 7 clear both flags; any
        // other value leaves the flags as they were. Because the flags change before forwarding, a
        // listener that calls isPlaying or isPause sees the new values.
        when (state) {
            0 -> {
                setPlaying(false)
                setPause(false)
            }
            1 -> {
                setPlaying(false)
                setPause(false)
            }
            2 -> {
                setPlaying(false)
                setPause(false)
            }
            3 -> {
                setPlaying(true)
                setPause(false)
            }
            4 -> {
                setPlaying(true)
                setPause(false)
            }
            5 -> {
                setPlaying(false)
                setPause(true)
            }
            6 -> {
                setPlaying(false)
                setPause(false)
            }
            7 -> {
                setPlaying(false)
                setPause(false)
            }
        }
        playerListener?.onPlayerStateUpdate(vodPlayer?.playerUID,state, extra)
    }

    /**
     * Position is forwarded together with the player's duration, which is null if the callback's
     * player is null.
     */
    private val playPositionListener = OnPlayerPlayPositionUpdateListener { vodPlayer, position ->
        Logger2.info(progressTag, "onPlayerPlayPositionUpdate position:$position")
        playerListener?.onPlayerPlayPositionUpdate(vodPlayer?.playerUID, vodPlayer?.duration, position)
    }

    /**
     * Only logged; the paused flag is driven by the state callback instead.
     */
    private val playStatChangedListener = OnPlayerVideoPlayStatChangedListener { isPaused ->
        Logger2.info(tag, "onPlayerVideoPlayPaused $isPaused")
    }

    /**
     * Cache callbacks are only logged; CacheManager bookkeeping happens in start, pause, stop and
     * release.
     */
    private val cachePositionListener = object : OnPlayerCachePositionUpdateListener {
        override fun onPlayerCacheWriteToDiskCompleted(vodPlayer: VodPlayer?, path: String?) {
            Logger2.info(tag, "onPlayerCacheWriteToDiskCompleted path:$path")
        }

        override fun onPlayerCachePositionUpdate(vodPlayer: VodPlayer?, position: Long) {
            Logger2.info(tag, "onPlayerCachePositionUpdate position:$position")
        }

    }

    private val infoListener = object : OnPlayerInfoListener {
        override fun onPlayerInfo(vodPlayer: VodPlayer?, key: Int, value: Long) {
            // Only keys 0, 2 and 3 are logged; every other key is ignored.
            when (key) {
                0 -> {
                    Logger2.info(tag, "onPlayerInfo downloadSpeed:$value")
                }
                3 -> {
                    Logger2.info(tag, "onPlayerInfo duration:$value")
                }
                2 -> {
                    Logger2.info(tag, "onPlayerInfo totalSize:$value")
                }
            }
        }

        override fun onPlayerVideoQualityChange(quality: String?) {

        }

        override fun onPlayerVideoSizeUpdate(vodPlayer: VodPlayer?, width: Int, height: Int) {
            Logger2.info(tag, "onPlayerVideoSizeUpdate width:$width height:$height")
        }
    }

    // Runs after the listeners above are created so they can be registered on the player
    init {
        initPlayer(videoCacheDir)
    }

    override fun attachPlayer(parent: ViewGroup, width: Int, height: Int) {
        Logger2.info(tag, "attachPlayer parent:$parent width:$width height:$height ${player?.playerUID}")
        this.attachPlayer(parent, ViewGroup.LayoutParams(width, height))
    }

    /**
     * Adds the view at index childCount, so it becomes the last child and draws above its
     * siblings; a null lp makes it fill the parent.
     */
    override fun attachPlayer(parent: ViewGroup, lp: ViewGroup.LayoutParams?) {
        Logger2.info(tag, "attachPlayer parent:$parent lp:$lp  ${player?.playerUID}")
        player?.playerView?.let { playerView ->
            parent.addView(playerView as View, parent.childCount, lp ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }
    }

    /**
     * Removes the view from whatever parent holds it and does nothing if it is not attached. It
     * also drops the listener, so setPlayerListener must be called again after a re-attach for
     * events to reach it.
     */
    override fun detachPlayer() {
        Logger2.info(tag, "detachPlayer ${player?.playerUID}")
        player?.playerView?.let { playerView ->
            (playerView as View).parent?.let {
                (it as ViewGroup).removeView(playerView)
            }
        }
        playerListener = null
    }

    /**
     * Returns 0 once released.
     */
    override val playerId: Int get() = player?.playerUID ?: 0

    override fun getTextureView(): TextureView? {
        // Returns null when released or when the player view is not a TextureView.
        return player?.playerView as? TextureView
    }

    override fun getVideoHeight(): Int = player?.videoHeight ?: 0

    override fun getVideoWidth(): Int = player?.videoWidth ?: 0

    override fun isPause(): Boolean = paused

    override fun isPlaying(): Boolean = playing

    override fun isStart(): Boolean = started

    override fun pause() {
        Logger2.info(tag, "pause ${player?.playerUID}")
        player?.pause()
        // The event is sent only while videoId is positive, with "2" as the last argument, where
        // stop sends "1". pause keeps videoId, so a later stop reports again. With no player,
        // duration.toString() yields "null".
        if (videoId > 0L) {
            Logger2.info(tag, "pause ${player?.playerUID} currentPosition${player?.getCurrentPosition()} duration" +
                    "${player?.duration} hasPlayCompletionOneLoop${playCompletedOneLoop} videoId$videoId")
            (Axis.getService(IWellato::class.java))?.sendEvent("58507",
                "0001"
            ,player?.duration.toString(),if (playCompletedOneLoop) "1" else "2",player?.playerUID?.toString() ?: "",videoId.toString(),"2")
        }
        // The cache entry is updated and flushed on every pause, even when videoId is 0.
        CacheManager.getInstance().updateCache(player?.playingUrl ?: "")
        CacheManager.getInstance().flushCache()
    }

    override fun release() {
        Logger2.info(tag, "release ${player?.playerUID}")
        // detachPlayer already clears the listener, so state callbacks triggered by stop below are
        // not forwarded.
        detachPlayer()
        playerListener = null
        player?.stop()
        player?.release()
        // Only started is cleared here; playing and paused keep their last values.
        setStart(false)
        player = null
        CacheManager.getInstance().updateCache(player?.playingUrl ?: "")
    }

    override fun resume() {
        Logger2.info(tag, "resume ${player?.playerUID}")
        player?.resume()
    }

    override fun seekTo(time: Long) {
        Logger2.info(tag, "seekTo time:$time ${player?.playerUID}")
        player?.seekTo(time)
    }

    /**
     * A null proto becomes 0. The stored videoId tags the pause and stop events, and a value of 0
     * or below turns them off.
     */
    override fun setDataSource(url: String, videoId: Long, proto: Int?) {
        Logger2.info(tag, "setDataSource url:$url ${player?.playerUID} videoId$videoId")
        this.videoId = videoId
        player?.setDataSource(DataSource(url, proto ?: 0))
    }

    override fun setDisplayMode(displayMode: Int) {
        Logger2.info(tag, "setDisplayMode displayMode:$displayMode ${player?.playerUID}")
        player?.setDisplayMode(displayMode)
    }

    override fun setLoopTimes(times: Int) {
        Logger2.info(tag, "setLoopTimes times:$times ${player?.playerUID}")
        player?.setNumberOfLoops(times)
    }

    override fun setPause(pause: Boolean) {
        paused = pause
    }

    override fun setPlayerListener(listener: IVideoPlayer.ShortVideoPlayerListener?) {
        Logger2.info(tag, "setPlayListener $listener")
        playerListener = listener
    }

    override fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
    }

    override fun setStart(isStart: Boolean) {
        started = isStart
    }

    /**
     * Unlike setDataSource, this leaves videoId untouched, so later events still carry the
     * previous id.
     */
    override fun setVideoUrl(url: String) {
        Logger2.info(tag, "setVideoUrl url:$url ${player?.playerUID}")
        player?.setDataSource(DataSource(url, 0))
    }

    override fun setVolume(volume: Int) {
        Logger2.info(tag, "setVolume:$volume")
        player?.setVolume(volume)
    }

    /**
     * Resetting the loop flag on each start makes it reflect only the current run. cacheGet
     * receives "" when there is no playing URL.
     */
    override fun start() {
        Logger2.info(tag, "start ${player?.playerUID}")
        player?.start()
        setStart(true)
        playCompletedOneLoop = false
        CacheManager.getInstance().cacheGet(player?.playingUrl ?: "")
    }

    override fun stop() {
        Logger2.info(tag, "stop ${player?.playerUID} currentPosition${player?.getCurrentPosition()} duration" +
                "${player?.duration} hasPlayCompletionOneLoop${playCompletedOneLoop} videoId$videoId")
        // stop reports and then zeroes videoId, so only the first stop sends. Example: after
        // setDataSource(url, 42), pause sends "42" with "2", stop sends "42" with "1" and sets
        // videoId to 0, and a second stop sends nothing.
        if (videoId > 0L) {
            (Axis.getService(IWellato::class.java))?.sendEvent("58507",
                "0001"
                ,player?.duration.toString(),if (playCompletedOneLoop) "1" else "2",player?.playerUID?.toString() ?: "",videoId.toString(),"1")
            videoId = 0L
        }
        player?.stop()
        setStart(false)
        CacheManager.getInstance().updateCache(player?.playingUrl ?: "")
    }

    private fun initPlayer(videoCacheDir: String?) {
        val playerOptions = PlayerOptions().apply {
            // TextUtils.isEmpty is true for both null and "", so either one uses the preload cache
            // directory.
            cacheDirectory = if (TextUtils.isEmpty(videoCacheDir)) PreloadManager.getOrCreate().cacheDir else videoCacheDir
        }
        player = VodPlayer(BasicConfig.appContext, playerOptions).apply {
            setDisplayMode(2)
        }
        playerOptions.apply {

            videoCodec = 1

            audioCodec = 0

            videoSeekMode = 1

            usingSurfaceView = true
        }
        Logger2.info(tag, "player init player:${player?.playerUID} cacheDir:$videoCacheDir")

        // Listeners are registered only after the player exists; the fields they refer to were
        // already built before init ran.
        setListeners()
    }

    /**
     * Each setter call passes one of the field listeners, so every callback ends in the handlers
     * above.
     */
    private fun setListeners() {
        Logger2.info(tag, "setListener $playCompletionListener")
        player?.run {
            setOnPlayerPlayCompletionListener(playCompletionListener)
            setOnPlayerLoadingUpdateListener(loadingUpdateListener)
            setOnPlayerFirstVideoFrameShowListener(firstFrameListener)

            setOnPlayerErrorListener(errorListener)
            setOnPlayerStateUpdateListener(stateUpdateListener)
            setOnPlayerPlayPositionUpdateListener(playPositionListener)
            setOnPlayerVideoPlayStatChangedListener(playStatChangedListener)
            setOnPlayerCachePositionUpdateListener(cachePositionListener)
            setOnPlayerInfoListener(infoListener)
        }
    }
}
