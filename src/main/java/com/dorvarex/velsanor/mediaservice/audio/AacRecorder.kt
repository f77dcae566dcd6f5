/*
 * Records microphone audio to an AAC ADTS file with MediaRecorder, on top of AbsRecorder's file
 * and state handling. setFile picks the output file and fully configures and prepares the
 * recorder, so it must run before startRecord. startRecord starts the hardware only when the base
 * start agrees. stopRecord stops the hardware only while recording, then reports the duration and
 * the base-returned path through the callback. After release the recorder is null, so every later
 * call on it is skipped.
 */
package com.dorvarex.velsanor.mediaservice.audio

import android.media.MediaRecorder
import android.os.Build
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import app.log3.Logger2
import audio.AudioFile
import java.io.File

class AacRecorder : AbsRecorder() {

    companion object{
        const val TAG19 = "AacRecorder"
    }

    var recorder: MediaRecorder? = MediaRecorder()

    override fun setFile(file: File) {
        // 所有音频文件必须以 aac 为后缀
        var name: String = file.absolutePath?:""
        // Only a ".pcm" suffix is rewritten, e.g. "/data/rec.pcm" becomes "/data/rec.aac"; any
        // other name is used as given.
        if (!TextUtils.isEmpty(name) && name.endsWith(".pcm")) {
            name = name.replace(".pcm", ".aac")
        }
        val aacFile = File(name)
        super.setFile(aacFile)
        // reset lets the same recorder be configured again; MediaRecorder needs source, format,
        // encoder and output set in this order before prepare.
        recorder?.reset()
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // The File overload exists from API 26; older versions take the path string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recorder?.setOutputFile(aacFile)
        } else {
            recorder?.setOutputFile(aacFile.path)
        }
        recorder?.prepare()
    }

    override fun startRecord(scope: CoroutineScope): Boolean {
        try {
            if (super.startRecord(scope)) {
                recorder?.start()
                // The state turns to RECORDING only after start returns; an exception from start
                // is logged and yields false.
                changeState(InternalRecordState.RECORDING)
                return true
            }
            return false
        } catch (e: Exception) {
            Logger2.info(TAG19,"aac record start failed. " + e.message)
            e.printStackTrace()
            return false
        }
    }

    override fun stopRecord(resultCallback: ((AudioFile) -> Unit)?): File? {
        // A failed stop is only logged, so the base stop and the callback still run.
        if (internalState == InternalRecordState.RECORDING) {
            try {
                recorder?.stop()
            } catch (e: Exception) {
                Logger2.info(TAG19,"aac record stop failed. turn to initial state. " + e.message)
                e.printStackTrace()
            }
        }

        val audioFile = AudioFile()
        // The duration is read before the base stopRecord runs.
        audioFile.duration = elapsedSeconds
        // 不作编码转换调用父类的 stopRecord
        val audioFil = super.stopRecord(resultCallback)
        // A null base result gives an empty path, and the callback is still invoked.
        audioFile.localPath = audioFil?.absolutePath?:""
        resultCallback?.invoke(audioFile)

        return audioFil
    }

    override fun release() {
        super.release()
        recorder?.release()
        recorder = null
    }

    override fun getMaxDuration() = 1
}
