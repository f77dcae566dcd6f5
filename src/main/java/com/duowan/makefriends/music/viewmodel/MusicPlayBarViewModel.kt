/*
 * Exposes the current song and a playback progress fraction as live data for a play bar, and
 * forwards the bar's controls to the music services found through Axis. The model subscribes to
 * the bus in init, so events can arrive before onCreate, which pulls the current song once. Event
 * handlers post their values, while the initial sync sets them directly. Every service call is
 * skipped quietly when Axis returns no service.
 */
package com.duowan.makefriends.music.viewmodel

import com.duowan.makefriends.music.data.MusicPlayMod
import com.dorvarex.velsanor.blinddate.music.callback.event.AudioFileVolumeEvent
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayStateEvent
import com.dorvarex.velsanor.blinddate.music.callback.event.MusicPlayTerminalEvent
import com.dorvarex.velsanor.blinddate.music.data.MusicPlayState
import com.dorvarex.velsanor.blinddate.music.data.PlayingSong
import com.dorvarex.velsanor.framework.viewmodel.BaseViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.music.api.IMusicPlayApi
import com.dorvarex.velsanor.music.api.ISongListApi
import net.renvetro.SLogger
import net.renvetro.SLoggerFactory
import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis

class MusicPlayBarViewModel : BaseViewModel() {

    private val logger: SLogger = SLoggerFactory.getLogger("MusicPlayBarViewModel")

    val playingSong = SafeLiveData<PlayingSong?>()
    val progress = SafeLiveData<Float>()

    init {
        tv.athena.core.sly.Sly.subscribe(this)
    }

    override fun onCreate() {
        syncPlayingSong()
    }

    /**
     * Converts the service's volume to a whole number from 0 to 100 by truncating, so 0.357
     * becomes 35. With no service it returns 0.
     */
    fun getVolume() = (Axis.getService(IMusicPlayApi::class.java)?.getCurrentVolume() ?: 0f).times(100f).toInt()

    fun setVolume(value: Int) {
        // This is the inverse of getVolume: 35 is sent to the service as 0.35.
        Axis.getService(IMusicPlayApi::class.java)?.setMusicVolume(value.toFloat().div(100.0f))
    }

    private fun syncPlayingSong() {
        // The let also runs when the service or song is null, so a missing song clears
        // playingSong.
        Axis.getService(IMusicPlayApi::class.java)?.getPlayingSong().let {
            playingSong.value = it
            if (it?.state == MusicPlayState.PLAYING)
                onPlaying()
        }
    }

    private fun resetProgress() {
        progress.postValue(0f)
    }

    fun pauseMusic() {
        Axis.getService(IMusicPlayApi::class.java)?.pausePlayingSong()
    }

    fun resumeMusic() {
        Axis.getService(IMusicPlayApi::class.java)?.resumePlayingSong()
    }

    fun restartMusic() {
        Axis.getService(IMusicPlayApi::class.java)?.getPlayingSong().let {
            // Only a song in the FINISH state is started again. A paused or playing song just logs
            // an error.
            if (it != null && it.state == MusicPlayState.FINISH) {
                Axis.getService(IMusicPlayApi::class.java)?.startMusic(it)
            } else
                logger.error("[restartMusic] not cur song")
        }
    }

    fun setPlayMod(playMod: MusicPlayMod) {
        Axis.getService(ISongListApi::class.java)?.updatePlayMod(playMod)
    }

    private val playMods = arrayOf(MusicPlayMod.CIRCLE,MusicPlayMod.SINGLE,MusicPlayMod.RANDOM)

    // Cycles to the next mode in playMods; an unknown mode falls back to CIRCLE.
    fun nextPlayMod(cur: MusicPlayMod?) =
        playMods.indexOfFirst { it == cur }.let { index ->
            if (index < 0)
                MusicPlayMod.CIRCLE
            else
                (index + 1).rem(playMods.size).let {
                    playMods[it]
                }
    }

    @MessageBinding
    fun onMusicPlayStateChange(notify: MusicPlayStateEvent) {
        playingSong.postValue(notify.song)
        // Downloading and finishing both reset progress to 0. States other than these three only
        // update the song.
        when (notify.song.state) {
            MusicPlayState.DOWNLOADING -> resetProgress()
            MusicPlayState.PLAYING -> onPlaying()
            MusicPlayState.FINISH -> resetProgress()
            else -> {}
        }
    }

    @MessageBinding
    fun onMusicPlayTerminalNotify(notify: MusicPlayTerminalEvent) {
        // When playback ends, both the song and the progress are cleared.
        playingSong.postValue(null)
        resetProgress()
    }

    @MessageBinding
    fun onAudioFileVolume(notify: AudioFileVolumeEvent) {
        progress.postValue(
            if (notify.duration > 0) {
                // Multiplying by 1.0f makes the result a Float fraction, so position 30 with
                // duration 120 gives 0.25. A zero or negative duration yields 0 instead of
                // dividing.
                1.0f * notify.position / notify.duration
            } else {
                0f
            }
        )
    }

    private fun onPlaying() {}
}
