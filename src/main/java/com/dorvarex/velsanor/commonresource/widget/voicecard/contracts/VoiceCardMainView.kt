package com.dorvarex.velsanor.commonresource.widget.voicecard.contracts

import androidx.lifecycle.LifecycleOwner
import audio.AudioFile
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener

/**
 * 语音卡片的视图触发
 */
interface VoiceCardMainView {

    /**
     * 获取目标的生命周期指向
     */
    fun getLifecycleOwner(): LifecycleOwner

    /**
     * 开始录制
     * @param uploadingCallBack 录制时长回调
     * @param resultCallBack 录制结果回调
     */
    fun startRecord(uploadingCallBack: ((duration: Int) -> (Unit))?, resultCallBack: (() -> (Unit))?)

    /**
     * 停止录制
     */
    fun stopRecord(isCancel : Boolean)

    /**
     * 上传录音
     * @param resultCallBack 提供上传的结果
     */
    fun uploadRecord(resultCallBack: (info: AudioFile?) -> (Unit))

    /**
     * 重新录制
     */
    fun reRecord()

    /**
     * 播放，提供播放回调
     */
    fun playAudio(listener : AudioPlayStateListener?)

    /**
     * 停止播放
     */
    fun stopPlayAudio()

    /**
     * 临时暂存的语音信息
     */
    fun getTempVoiceInfo() : AudioFile?

    /**
     * 存储到服务器上的语音信息
     */
    fun getUploadVoiceInfo() : AudioFile?

    /**
     * 语音时长
     */
    fun getVoiceDuration() : Int
}
