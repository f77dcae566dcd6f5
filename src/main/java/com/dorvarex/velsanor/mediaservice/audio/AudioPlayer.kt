/*
 * Wraps one MediaPlayer to play an audio path for a listener, and tracks a numeric state alongside
 * the player. play resumes a paused track with the same path; otherwise it stops, resets and
 * prepares the new source asynchronously. Once the source is prepared, playback starts and a
 * LifecycleHandler posts a tick each second, reporting rounded-up seconds to the listener while
 * the player is playing. The handler is created on the first play using that call's LifecycleOwner
 * and is kept until release. release frees the MediaPlayer, so the instance cannot be reused
 * afterwards.
 */
package com.dorvarex.velsanor.mediaservice.audio

import android.media.MediaPlayer
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import kotlin.math.ceil

class AudioPlayer() {
    companion object {
        private val TAG = "AudioPlayer"
    }

    private var listener: AudioPlayStateListener? = null
    private var handler: LifecycleHandler? = null
    private var path = ""

    /**
     * The listeners are installed once, at construction. On prepare, the listener hears prepared
     * before start, the state becomes 2 and the first tick is sent immediately.
     */
    private val player = MediaPlayer().apply {
        setOnPreparedListener {
            listener?.prepared()
            start()
            setVolume(1f, 1f)
            state = 2
            handler?.sendEmptyMessage(tickMessage)
        }

        setOnCompletionListener {
            listener?.onComplete()
            state = 4
        }

        // The listener hears onError and the state becomes stopped. Returning true marks the
        // error as handled, so the completion listener is not called afterwards.
        setOnErrorListener { mediaPlayer, what, extra ->
            Logger2.info(TAG, "onError:$mediaPlayer extra:$extra")
            listener?.onError()
            state = 4
            true
        }
    }

    // -1 空闲, 1 准备中, 2 播放中, 3 暂停, 4 停止
    var state = -1
        private set

    /**
     * Setting handler to null means a later play would build a fresh LifecycleHandler.
     */
    fun release() {
        if (isPlaying()) {
            player.stop()
        }
        listener = null
        player.reset()
        player.release()
        player.setOnCompletionListener(null)
        player.setOnPreparedListener(null)
        handler = null
        state = -1
    }

    /**
     * 播放语音
     */
    fun play(
        releaseOnCollapsed: LifecycleOwner,
        path: String,
        listener: AudioPlayStateListener?,
        looping: Boolean
    ) {

        if (this.handler == null) {
            handler = object : LifecycleHandler(releaseOnCollapsed) {
                override fun handleMessage(msg: Message) {
                    // Ticks reschedule themselves only while the player is playing, so pause, stop
                    // or completion ends the loop and a resume must send a new tick. Times are
                    // rounded up: a 1500 ms position and a 4200 ms duration report 2 and 5.
                    if (player != null && player.isPlaying) {
                        val curPos = ceil(player.currentPosition / 1000.0f).toInt()
                        val total = ceil(player.duration / 1000.0f).toInt()
                        this@AudioPlayer.listener?.onPlayTick(curPos, total)
                        sendEmptyMessageDelayed(tickMessage, 1000)
                    }
                }
            }
        }

        // The resume path applies when the same non-empty path is paused. It restarts the prepared
        // source without a reset and keeps the current listener, ignoring the listener argument.
        if (!TextUtils.isEmpty(path) && path == this.path && isState(3)) {
            state = 2
            handler!!.sendEmptyMessage(tickMessage)
            player?.start()
            player?.setVolume(1f, 1f)
            return
        }
        stop()

        // The old listener hears onCancel only when the path changes; replaying the same path does
        // not cancel it even though playback restarts.
        if (path != this.path) {
            this.listener?.onCancel()
        }
        this.listener = listener

        // prepareAsync returns at once, and state stays 1 until the prepared listener sets 2. If
        // setDataSource throws, state and path keep their old values while the new listener stays
        // assigned.
        try {
            player?.reset()
            player?.setDataSource(path)
            player?.prepareAsync()
            player?.isLooping = false
            player?.isLooping = looping
            state = 1
            this.path = path
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        // A paused player is not playing, so calling stop while paused leaves state at 3.
        if (isPlaying()) {
            player?.stop()
            state = 4
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        if (isPlaying()) {
            player?.pause()
            state = 3
        }
    }

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        return player?.isPlaying == true
    }

    /**
     * 是否处于指定状态
     */
    fun isState(type: Int) = state == type

    /**
     * Declared after player, but it is read only inside callbacks that run after construction.
     */
    private val tickMessage = 100
}
