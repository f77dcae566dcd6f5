/*
 * Base class for recorders that keeps a target file, an internal state and a countdown timer, and
 * reports public states through stateCallback. changeState starts or cancels the timer and sets
 * the recording flag, so state moves that should affect timing go through it. When the countdown
 * reports a timeout it calls stopRecord, which subclasses can override to finish the file.
 * startRecord here only checks that the microphone is available. The file and the second limit are
 * meant to be set before recording starts.
 */
package com.dorvarex.velsanor.mediaservice.audio

import app.audio.MicrophoneChecker
import app.log3.Logger2
import audio.AudioFile
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.TickCallback
import kotlinx.coroutines.CoroutineScope
import java.io.File

abstract class AbsRecorder() {

    companion object {
        private val TAG = "AbsRecorder"
    }

    enum class InternalRecordState {
        INITIAL, RECORDING, PAUSED, RELEASED, ERROR
    }

    @Volatile
    protected var recording = false
    var tickCallback: TickCallback? = null
    var stateCallback: ((AudioRecordState) -> Unit)? = null
    private var file: File? = null
    /**
     * Last elapsed value from the countdown; changeState does not reset it.
     */
    protected var elapsedSeconds = 0
    protected var internalState = InternalRecordState.INITIAL

    /**
     * Built on first use without synchronization. On timeout, stopRecord(null) runs before
     * tickCallback.isTimeout, so the listener hears of the timeout after the stop has happened.
     */
    protected val recordTimer by lazy(LazyThreadSafetyMode.NONE) {
        CountDownController().apply {
            callback = object : TickCallback {
                override fun isTimeout(timeout: Boolean) {
                    if (timeout) {
                        Logger2.info(TAG, "reach max limit record time, stop the recorder.")
                        stopRecord(null)
                    }
                    tickCallback?.isTimeout(timeout)
                }

                override fun onTick(elapsed: Int) {
                    tickCallback?.onTick(elapsed)
                    elapsedSeconds = elapsed
                }
            }
        }
    }

    /**
     * Pointing at a new file moves any non-initial state back to INITIAL, which cancels the timer
     * and clears recording.
     */
    open fun setFile(file: File) {
        this.file = file
        if (this.internalState != InternalRecordState.INITIAL) {
            changeState(InternalRecordState.INITIAL)
        }
    }

    /**
     * Does nothing if the state is unchanged. ERROR first recurses into INITIAL, which cancels the
     * timer and fires the callback with INITIAL, and only then stores ERROR and fires again. For
     * example, going from RECORDING to ERROR notifies INITIAL and then ERROR. PAUSED and RELEASED
     * only update the field and leave the timer and the flag as they were.
     */
    fun changeState(newState: InternalRecordState) {
        if (newState != internalState) {
            Logger2.info(TAG, "stateChanged , ${internalState} -> ${newState}")
            when (newState) {
                InternalRecordState.ERROR -> {
                    changeState(InternalRecordState.INITIAL)
                }
                InternalRecordState.INITIAL -> {
                    recordTimer.cancel()
                    recording = false
                }
                InternalRecordState.RECORDING -> {
                    recording = true
                    recordTimer.start()
                }
                else -> {}
            }
            internalState = newState
            stateCallback?.invoke(toAudioRecordState(internalState))
        }
    }

    abstract fun getMaxDuration(): Int // 最大录制时长

    /**
     * The base version only returns to INITIAL and hands back the current file.
     */
    open fun stopRecord(resultCallback: ((AudioFile) -> Unit)?): File? {
        changeState(InternalRecordState.INITIAL)
        return getFile()
    }

    /**
     * An active recording is stopped first, then the state becomes RELEASED. Because RELEASED maps
     * to INITIAL, stateCallback hears INITIAL. stateCallback is cleared last, so this notification
     * still reaches it.
     */
    open fun release() {
        if (internalState == InternalRecordState.RECORDING) {
            stopRecord(null)
        }
        changeState(InternalRecordState.RELEASED)
        recordTimer.restart()
        stateCallback = null
    }

    fun setSecondLimit(second: Int?) {
        second?.apply {
            recordTimer.stopElapsed = this
        }
    }

    fun toAudioRecordState(internalStat: InternalRecordState): AudioRecordState {
        return when (internalStat) {
            InternalRecordState.ERROR -> AudioRecordState.ERROR
            InternalRecordState.RECORDING -> AudioRecordState.RECORDING
            else -> AudioRecordState.INITIAL
        }
    }

    /**
     * Returns false when the microphone is unavailable; true only means that this check passed.
     */
    open fun startRecord(scope: CoroutineScope): Boolean {
        Logger2.info(TAG, "start record with filePath = ${getFile()?.absolutePath}")
        if (!hasPermission()) {
            Logger2.info(TAG, "audio recorder permission denied.")
            return false
        }
        return true
    }

    fun getFile() = file

    fun getRecordState(): AudioRecordState {
        return toAudioRecordState(internalState)
    }

    fun hasPermission(): Boolean {
        return MicrophoneChecker.isMicrophoneAvailable()
    }
}
