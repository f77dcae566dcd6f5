/*
 * Turns a raw PCM recording file into a playable WAV file and reports the new path through a cold
 * Flow. flowPcmToWav works out the channel count and byte rate and has writeWavHeader write a
 * fixed 44-byte RIFF header. It then copies the PCM bytes after that header in chunks. Once both
 * streams are closed, it deletes the PCM input and emits the output path. Nothing runs until the
 * flow is collected, and each collection repeats the whole conversion.
 */
package com.dorvarex.velsanor.mediaservice.audio

import android.media.AudioFormat
import android.media.AudioRecord
import app.log3.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

object PcmToWavConverter {

    fun flowPcmToWav(channelConfig: Int, sampleRate: Int, audioFormat: Int, inputFilePath: String, outputFilePath: String): Flow<String> =
        flow {
            // The minimum AudioRecord buffer size serves here only as the chunk size for the file
            // copy and does not change the bytes written.
            val bufferSize: Int = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)

            val fileInputStream: FileInputStream = FileInputStream(inputFilePath)
            val fileOutputStream: FileOutputStream = FileOutputStream(outputFilePath)
            try {
            val pcmSize: Long = fileInputStream.channel.size()
            // RIFF chunkSize is the file length minus 8, that is pcmSize + 44 - 8; one second of
            // 44100 Hz mono 16-bit audio gives a pcmSize of 88200 and a totalSize of 88236.
            val totalSize: Long = pcmSize + 36

            val data = ByteArray(bufferSize)

            // Any channelConfig other than CHANNEL_IN_MONO is counted as two channels.
            val channels = if (channelConfig == AudioFormat.CHANNEL_IN_MONO) 1 else 2
            // Bytes per second, assuming 16-bit samples whatever audioFormat holds: 16 * 44100 * 1
            // / 8 = 88200 for mono, and twice that for stereo.
            val byteRate: Long = 16 * sampleRate * channels / 8L

            // The header goes first so that the PCM copy below starts at byte 44, and the channel
            // count (1 or 2) is passed into the parameter named channelConfig.
            writeWavHeader(fileOutputStream, pcmSize, totalSize, sampleRate.toLong(), channels, byteRate)

            var bytes = fileInputStream.read(data)
            while (bytes != -1) {
                fileOutputStream.write(data, 0, bytes)
                bytes = fileInputStream.read(data)
            }

            fileInputStream.close()
            fileOutputStream.flush()
            fileOutputStream.close()
            } finally {
                fileInputStream.close()
                fileOutputStream.close()
            }

            // The PCM source is removed only after the copy finished without throwing, so a
            // conversion that fails partway leaves it on disk.
            File(inputFilePath).delete()

            // The single emission comes after the WAV file is closed and the PCM file deleted, so
            // a collector can open the path at once.
            this.emit(outputFilePath)
            Logger2.debug("suspendPcmToWav", "end flush into $outputFilePath on ${Thread.currentThread().name}.")
        }.onStart {
            // onStart runs before the conversion body, on the collector's thread.
            Logger2.debug("suspendPcmToWav ", "start on ${Thread.currentThread().name}")
        }

    /**
     * RIFF WAVE 头结构，共 44bytes
     * offset      field           length                          desc
     * [0-3]       "RIFF"          4bytes
     * [4-7]       chunkSize       4bytes                          filesize - 8 = data lenth + 44 - 8
     * [8-11]      format          4bytes                          "WAVE"
     * [12-15]     subchunk1ID     4bytes                          "fmt "
     * [16-19]     subchunk1Size   4bytes                          16 pcm
     * [20-21]     audioFormat     2bytes                          1 pcm
     * [22-23]     numChannels     2bytes                          1 mono
     * [24-27]     sampleRate      4bytes                          16000hz or 44100hz
     * [28-31]     byteRate        4bytes                          sampleRate * bitsPerSample * channels / 8
     * [32-33]     blockAlign      2bytes                          bitsPerSample * channels / 8
     * [34-35]     bitsPerSample   2bytes                          8 or 16
     * [36-39]     subchunk2ID     4bytes                          "data"
     * [40-43]     subchunk2Size   4bytes                          data lenth -> data lenth + 44 - 44
     */
    private fun writeWavHeader(
        fileOutputStream: FileOutputStream,
        pcmSize: Long,
        totalSize: Long,
        sampleRate: Long,
        channelConfig: Int,
        byteRate: Long
    ) {
        // Every multi-byte field is split into little-endian bytes, and only the low 32 bits are
        // kept. channelConfig holds the channel count here, so blockAlign is 2 for mono and 4 for
        // stereo. bitsPerSample is fixed at 16.
        fileOutputStream.write(
            byteArrayOf(
                'R'.toByte(), 'I'.toByte(), 'F'.toByte(), 'F'.toByte(),
                (totalSize and 0xff).toByte(),
                (totalSize shr 8 and 0xff).toByte(),
                (totalSize shr 16 and 0xff).toByte(),
                (totalSize shr 24 and 0xff).toByte(),
                'W'.toByte(), 'A'.toByte(), 'V'.toByte(), 'E'.toByte(),
                'f'.toByte(), 'm'.toByte(), 't'.toByte(), ' '.toByte(),

                16, 0, 0, 0,                                            // subchunk1Size
                1, 0,                                                   // audioFormat
                channelConfig.toByte(), 0,                              // numChannels
                (sampleRate and 0xff).toByte(),                         // sampleRate
                (sampleRate shr 8 and 0xff).toByte(),
                (sampleRate shr 16 and 0xff).toByte(),
                (sampleRate shr 24 and 0xff).toByte(),
                (byteRate and 0xff).toByte(),                           // byteRate
                (byteRate shr 8 and 0xff).toByte(),
                (byteRate shr 16 and 0xff).toByte(),
                (byteRate shr 24 and 0xff).toByte(),
                (channelConfig * 16 / 8).toByte(), 0,                   // blockAlign
                16, 0,                                                  // bitsPerSample

                'd'.toByte(), 'a'.toByte(), 't'.toByte(), 'a'.toByte(),
                (pcmSize and 0xff).toByte(),                            // subchunk2Size
                (pcmSize shr 8 and 0xff).toByte(),
                (pcmSize shr 16 and 0xff).toByte(),
                (pcmSize shr 24 and 0xff).toByte()
            ), 0, 44
        )
    }
}
