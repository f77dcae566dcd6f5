/*
 * Contract for recording audio into a named file and playing audio from a path, with each
 * operation tied to a LifecycleOwner. Callers pass the same owner again to query, pause or stop
 * that recording or playback. Results, states and progress arrive through the optional callbacks
 * rather than return values, except for the string returned when recording stops.
 */
package com.dorvarex.velsanor.mediaservice.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import audio.AudioFile

/**
 * Description: MediaService封装了录制音频(stopAudioRecord)和播放音频(playAudio/stopAudioPlay)功能
 */
interface IMediaService {

    /**
     * secondLimit defaults to 60 seconds; in AbsRecorder.setSecondLimit a non-null value becomes
     * the countdown's stop point, while null leaves the current limit unchanged.
     */
    fun startAudioRecord(
        context: Context,
        fileName: String,
        recordType: Int,
        owner: LifecycleOwner,
        permissionHost: FragmentActivity,
        resultCb: ((AudioRecordResult) -> Unit)? = null,
        stateCb: ((AudioRecordState) -> Unit)? = null,
        tickCallback: TickCallback? = null,
        secondLimit: Int? = 60
    )

    /**
     * 结束音频录制
     * @return String 录制音频的信息
     */
    fun stopAudioRecord(
        owner: LifecycleOwner,
        resultCallback: ((AudioFile) -> Unit)? = null
    ): String

    fun getAudioRecorderState(owner: LifecycleOwner): AudioRecordState

    /**
     * 播放音频
     */
    fun playAudio(path: String,
                  owner: LifecycleOwner,
                  listener: AudioPlayStateListener?)


    /**
     * 播放语音
     *
     * @param path path
     * @param listener listener
     */
    fun playAudio(path: String,
                  owner: LifecycleOwner,
                  listener: AudioPlayStateListener?,
                  looping: Boolean)

    /**
     * AudioPlayer tracks playback with the codes -1 idle, 1 preparing, 2 playing, 3 paused and 4
     * stopped.
     */
    fun audioPlayerState(owner: LifecycleOwner): Int

    /**
     * 暂停播放
     */
    fun pauseAudioPlay(owner: LifecycleOwner)

    /**
     * 结束播放
     */
    fun stopAudioPlay(owner: LifecycleOwner)
}
