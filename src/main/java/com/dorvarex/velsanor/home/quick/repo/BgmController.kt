/*
 * Plays one background audio track through the media service and publishes whether it is playing
 * as a StateFlow. Open and release work runs in a main-thread coroutine scope. Each open starts a
 * fresh LikeService and passes it to playAudio. Each release destroys that LikeService and stops
 * playback for it.
 */
package com.dorvarex.velsanor.home.quick.repo

import audio.AudioPlayListenerAdapter
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.norvino.lifecycle.LikeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IBgm::class)
class BgmController : IBgm {

    private val logTag = "BgmController"

    private val playingState = MutableStateFlow(false)
    private val playingFlow: StateFlow<Boolean> = playingState

    private var bgmService: LikeService? = LikeService()

    /**
     * Main.immediate runs a launched block at once when the caller is already on the main thread,
     * and SupervisorJob keeps one failed block from cancelling later launches.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()) }

    /**
     * The state turns false at call time, even when the release block is dispatched later from
     * another thread.
     */
    override fun closeBgm(tag: String) {
        Logger2.info(logTag, "closeBgm bgm $tag")
        mainScope.launch {
            releaseBgm()
        }
        playingState.value = false
    }

    override fun bgmFlow(): StateFlow<Boolean> {
        return playingFlow
    }

    override fun bgmState(): Boolean {
        return playingState.value
    }

    override fun openBgm(tag: String, stillPlay: () -> Boolean) {
        mainScope.launch {
            // stillPlay is checked inside the coroutine, so the caller can veto an open that
            // became stale before it ran.
            val isContinue = stillPlay()
            if (!isContinue) {
                Logger2.info(logTag, "stillPlay false bgm $tag")
                return@launch
            }

            Logger2.info(logTag, "openBgm bgm $tag")
            if (isTrueValue(playingFlow.value)) {
                Logger2.info(logTag, "bgm is playing. ignored.")
                return@launch
            }

            // The previous LikeService is destroyed and stopped before a new one is started, so
            // the field holds at most one.
            releaseBgm()
            bgmService = LikeService().also { it.onStart() }
            Axis.getService(IMediaService::class.java)?.also { service ->
                val url = Axis.getService(IVideoChatService::class.java)?.getMP3Phone() ?: ""
                service.playAudio(url, bgmService!!, object : AudioPlayListenerAdapter() {
                    override fun onError() {
                        super.onError()
                        Logger2.info(logTag, "bgm is playing error.")
                        playingState.value = false
                    }
                }, true)
            }

            // This is set to true even when no media service is registered and playAudio was never
            // called.
            playingState.value = true
        }
    }

    /**
     * Does nothing when no LikeService is held; otherwise it destroys it, stops its playback and
     * clears the field.
     */
    private fun releaseBgm() {
        bgmService?.also {
            it.onDestroy()
            Axis.getService(IMediaService::class.java)?.stopAudioPlay(it)
            bgmService = null
        }
    }

}
