/*
 * Captures microphone audio as 16-bit mono PCM at 44100 Hz into the file the base recorder
 * provides, and converts it to WAV when recording stops. startRecord lets the base class prepare,
 * starts the AudioRecord and launches writerJob, which copies buffers to the file while recording
 * is true. stopRecord stops the AudioRecord and then, on a background coroutine, waits for
 * writerJob. After that it hands the PCM file to PcmToWavConverter and passes the resulting path
 * to the callback. stopRecord relies on startRecord having set writerJob for the same file.
 */
package com.dorvarex.velsanor.mediaservice.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.text.TextUtils
import app.log3.Logger2
import audio.AudioFile
import java.io.File
import java.io.FileOutputStream
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WavRecorder : AbsRecorder() {

    companion object {
        private const val TAG = "WavRecorder"
    }

    override fun getMaxDuration(): Int =
        3

    val sampleRate = 44100
    val channelConfig = AudioFormat.CHANNEL_IN_MONO
    val audioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Computed once at construction and shared by the AudioRecord and by the read buffer in
     * writeAudioStream.
     */
    val bufferSize: Int = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)

    private var writerJob: Job? = null

    /**
     * Kept as a Lazy so that release and stopRecord can test isInitialized instead of constructing
     * an AudioRecord just to release or stop it.
     */
    private val audioRecordLazy = lazy(LazyThreadSafetyMode.NONE) {
        AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize)
    }
    val audioRecord by audioRecordLazy

    override fun release() {
        super.release()
        if (audioRecordLazy.isInitialized()) {
            audioRecord.release()
        }
    }

    override fun stopRecord(resultCallback: ((AudioFile) -> Unit)?): File? {
        val voiceInfo = AudioFile()
        // The duration is read before super.stopRecord runs.
        voiceInfo.duration = elapsedSeconds
        super.stopRecord(resultCallback)
        if (audioRecordLazy.isInitialized() && audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop()
        }
        val inputPath = getFile()?.absolutePath ?: ""
        var outputPath = ""

        if (!TextUtils.isEmpty(inputPath)) {
            // For example, /a/rec.pcm becomes /a/rec.wav. replace changes every ".pcm" in the
            // path, and a path without that ending leaves outputPath empty.
            if (inputPath.endsWith(".pcm")) {
                outputPath = inputPath.replace(".pcm", ".wav")
            }

            // The current job is copied to a local so the coroutine joins this recording's writer
            // even if writerJob is reassigned later.
            val writer = writerJob
            GlobalScope.launch(Dispatchers.IO) {
                // Joining makes the converter read the PCM file only after writeAudioStream has
                // flushed and closed it; a null job skips the wait.
                writer?.join()
                // The flow is collected in a child of this coroutine, and the callback receives
                // voiceInfo with localPath set to the WAV path.
                PcmToWavConverter.flowPcmToWav(channelConfig, sampleRate, audioFormat, inputPath, outputPath)
                    .onEach {
                        voiceInfo.localPath = it
                        resultCallback?.invoke(voiceInfo)
                    }.launchIn(this)
            }
        }

        // Returns at once with the expected WAV path; the file may not exist until the background
        // conversion finishes.
        return File(outputPath)
    }

    suspend fun writeAudioStream(audioFilePath: String) {
        Logger2.debug(TAG, "writeAudioStream on ${Thread.currentThread().name}")
        if (!TextUtils.isEmpty(audioFilePath)) {
            val data = ByteArray(bufferSize)
            val fileOutputStream = FileOutputStream(audioFilePath)
            // The loop ends once recording becomes false, and only then is the stream flushed and
            // closed.
            while (recording) {
                // Only the bytes actually read are written; errors skip the write. The loop checks
                // isRecording() on every pass.
                val state = audioRecord?.read(data, 0, bufferSize) ?: 0
                if (state > 0) {
                    fileOutputStream.write(data, 0, state)
                }
            }

            Logger2.info(TAG, "audio record stop. ")
            fileOutputStream.flush()
            fileOutputStream.close()
        }
    }

    override fun startRecord(scope: CoroutineScope): Boolean {
        // If the base setup fails, no capture or writer is started.
        val initSuccess = super.startRecord(scope)
        if (initSuccess) {
            audioRecord.startRecording()
            changeState(AbsRecorder.InternalRecordState.RECORDING)
            // Writing runs on Dispatchers.Default, and the job is kept so that stopRecord can wait
            // for it.
            writerJob = scope.launch(Dispatchers.Default) {
                val audioFilePath = getFile()?.absolutePath ?: ""
                writeAudioStream(audioFilePath)
            }
            return true
        }
        return false
    }
}
