/*
 * Defines the short video player contract. Callers set a source, attach the player's view into a
 * layout, drive playback, and read its state and video size. Callbacks go to a
 * ShortVideoPlayerListener, and each callback carries a player id.
 */
package com.duowan.voice.shortvideo

import android.view.TextureView
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.DontProguardClass

interface IVideoPlayer {
    fun setVideoUrl(videoUrl: String)
    /**
     * proto defaults to 0 and is nullable.
     */
    fun setDataSource(url: String, videoId: Long, proto: Int? = 0)
    fun attachPlayer(layout: ViewGroup, params: ViewGroup.LayoutParams? = null)
    /**
     * This overload takes the video's width and height instead of layout params.
     */
    fun attachPlayer(layout: ViewGroup, videoWidth: Int, videoHeight: Int)
    fun detachPlayer()
    fun start()
    fun release()
    fun stop()
    fun pause()
    fun resume()
    fun seekTo(time: Long)
    fun setVolume(volume: Int)
    fun isPause(): Boolean
    /**
     * The pause, start and playing flags each have a setter as well as a getter, so callers can
     * change them without calling start, pause or stop.
     */
    fun setPause(pause: Boolean)
    fun isStart(): Boolean
    fun setStart(isStart: Boolean)
    fun setDisplayMode(mode: Int)
    fun isPlaying(): Boolean
    fun setPlaying(isPlaying: Boolean)
    fun setPlayerListener(listener: ShortVideoPlayerListener?)
    fun getTextureView():  TextureView?
    fun setLoopTimes(times: Int)
    val playerId: Int
    fun getVideoHeight() : Int
    fun getVideoWidth() : Int

    @DontProguardClass
    interface ShortVideoPlayerListener {
        fun onPlayerPlayCompletionOneLoop(id: Int?)
        fun onPlayerFirstVideoFrameShow(id: Int?, duration: Long?, width: Int, height: Int, time: Int)
        fun onPlayerStateUpdate(id: Int?, state: Int, desc: Int)
        fun onPlayerPlayPositionUpdate(id: Int?, duration: Long?, position: Long)
        fun onPlayerError(playerId: Int?, name: String?, type: Int, error: Int)
        fun onLoadingUpdate(id: Int?, progress: Int)
    }
}
