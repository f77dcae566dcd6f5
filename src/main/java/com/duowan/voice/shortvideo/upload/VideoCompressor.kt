/*
 * Turns a local video into a compressed file and a cover image through the media SDK, and wraps
 * the SDK's callback listeners as suspend functions. scaleSize works out a target size.
 * compressVideo picks a bitrate with chooseBitrate and runs a MediaTranscoder, and takeSnapshot
 * writes the first-frame cover. The compressor field is shared between calls: each compressVideo
 * call cancels and releases the transcoder left by the call before, so one instance runs one
 * transcode at a time.
 */
package com.duowan.voice.shortvideo.upload

import com.duowan.voice.shortvideo.VideoBean
import com.zalsaza.api.process.IMediaListener
import com.zalsaza.api.process.MediaTranscoder
import com.zalsaza.api.videorecord.IMediaInfoRequireListener
import com.zalsaza.mediaprocess.VideoSnapshotTaker
import com.zalsaza.toolbox.log.ILog
import com.zalsaza.toolbox.log.MediaLog
import com.zalsaza.ymrmodel.MediaSampleExtraInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.log3.Logger2
import tv.athena.util.AppContextUtil

class VideoCompressor {

    /**
     * Transcoder of the latest compressVideo call; it is set back to null when that transcode ends
     * or fails.
     */
    private var compressor: MediaTranscoder? = null

    /**
     * Forwards each SDK log level to Logger2 under the media_sdk tag, joining the SDK's own tag
     * and message.
     */
    private val logger = object : ILog {
        override fun error(tag: String?, msg: String?) {
            Logger2.error("media_sdk", "$tag $msg")
        }

        override fun error(tag: String?, msg: String?, tr: Throwable?) {
            Logger2.errorFormatWithThrowable("media_sdk", "$tag $msg", tr)
        }

        override fun debug(tag: String?, msg: String?) {
            Logger2.debug("media_sdk", "$tag $msg")
        }

        override fun info(tag: String?, msg: String?) {
            Logger2.info("media_sdk", "$tag $msg")
        }

        override fun verbose(tag: String?, msg: String?) {
            Logger2.verbose("media_sdk", "$tag $msg")
        }

        override fun warn(tag: String?, msg: String?) {
            Logger2.warn("media_sdk", "$tag $msg")
        }
    }

    /**
     * Resumes with out on success or with null on failure; onProcess gets progress values, plus a
     * final 1f only on success.
     */
    suspend fun compressVideo(
        image: VideoBean,
        out: String,
        width: Int,
        height: Int,
        config: UploadVideoConfigBean?,
        onProcess: (Float) -> Unit
    ): String? {
        val input = image.videoLocalUrl
        val bitrate = chooseBitrate(image, config, width, height)
        Logger2.info("media_sdk", "compressVideo start $input bitrate=$bitrate $width $height")

        // Installed on every call so that the SDK's own logs reach Logger2.
        MediaLog.setLogger(logger)

        // suspendCoroutine ignores cancellation of the calling coroutine, so cancelling the caller
        // leaves the transcode running until a later call cancels it.
        return suspendCoroutine {
            val current = System.currentTimeMillis()
            var transcoder: MediaTranscoder? = null
            // The compressor left from an earlier call is handled here before a new one replaces
            // it. A call that is still running is also handled here.
            compressor?.run {
                this.cancel()
                this.release()
            }
            transcoder = MediaTranscoder(AppContextUtil.getAppContext(), input, out, null, true, true).apply {
                this.setOutputSize(width, height)
                // Float division keeps the remainder: 3200 becomes 3.2 and 7200 becomes 7.2.
                this.setBitrate(bitrate / 1000f)
                this.setMediaInfoRequireListener(object : IMediaInfoRequireListener {
                    override fun onRequireMediaInfo(sample: MediaSampleExtraInfo?) {
                        Logger2.info("media_sdk", "compressVideo onRequireMediaInfo $sample")
                    }

                    override fun onRequireMediaInfo(sample: MediaSampleExtraInfo?, frame: Long) {
                        Logger2.info("media_sdk", "compressVideo onRequireMediaInfo $sample $frame")
                    }
                })
                this.setMediaListener(object : IMediaListener {
                    override fun onEnd() {
                        Logger2.info(
                            "media_sdk",
                            "compressVideo onEnd cost=${System.currentTimeMillis() - current}"
                        )
                        // Releases whatever the field holds at that moment, then clears it so the
                        // next call has nothing to cancel.
                        compressor?.run {
                            this.release()
                        }
                        compressor = null
                        onProcess.invoke(1f)
                        it.resume(out)
                    }

                    override fun onError(err: Int, msg: String?) {
                        Logger2.info("media_sdk", "compressVideo onError $err $msg")
                        compressor?.run {
                            this.release()
                        }
                        compressor = null
                        // Failure resumes with null and sends no final progress.
                        it.resume(null)
                    }

                    override fun onProgress(progress: Float) {
                        onProcess.invoke(progress)
                        Logger2.info("media_sdk", "compressVideo onProgress $progress")
                    }

                    override fun onExtraInfo(what: Int, message: String?) {
                        Logger2.info("media_sdk", "compressVideo onExtraInfo $what $message")
                    }
                })
            }
            // The transcoder is stored before start so that a later call can cancel it while it is
            // still running.
            this.compressor = transcoder
            transcoder?.run {
                this.start()
            }
        }
    }

    /**
     * The source size decides the top tier, and the target size decides the rest. A 1080x1920
     * source gives bitrateMax, 7200 by default. A 720x1280 source with a 720x1280 target gives
     * bitrate720, 5000. A 540x960 target gives bitrate544, 3200. The fixed 6400 is reached only
     * when the target's shorter side is above 720 while the source has a side of 720 or less.
     */
    fun chooseBitrate(image: VideoBean, config: UploadVideoConfigBean?, width: Int, height: Int): Int {
        return if (image.width > 720 && image.height > 720) {
            config?.bitrateMax ?: 7200
        } else if (minOf(width, height) <= 544) {
            config?.bitrate544 ?: 3200
        } else if (minOf(width, height) <= 720) {
            config?.bitrate720 ?: 5000
        } else {
            6400
        }
    }

    // Scales the shorter side down to 720 and rounds the longer side down to a multiple of 16.
    fun scaleSize(width: Int, height: Int): Pair<Int, Int> {
        val scale = (width > height)
        // For 1080x1920 the width is the shorter side and is above 720, so the height becomes
        // 1920*720/1080 = 1280, already a multiple of 16, which gives 720x1280. A shorter side of
        // 720 or less returns the size unchanged and unrounded; a square checks the width.
        if (if (scale) height > 720 else width > 720) {
            return if (scale) {
                val w = width * 720 / height
                val correctW =
                    if (w % 16 != 0) w - (w % 16) else w
                correctW to 720
            } else {
                val h = height * 720 / width
                val correctH = if (h % 16 != 0) h - (h % 16) else h
                720 to correctH
            }
        }
        return width to height
    }

    /**
     * Writes one cover image from the video at time 0.0, sized by pair, and resumes with coverPath
     * on success or null on error, releasing the taker in both cases. Like compressVideo, it does
     * not react to the caller being cancelled.
     */
    suspend fun takeSnapshot(videoPath: String, coverPath: String, pair: Pair<Int, Int>, onProcess: (Float) -> Unit): String? {
        Logger2.info("media_sdk", "takeSnapshot videoPath=$videoPath coverPath=$coverPath")
        return suspendCoroutine {
            val snapshotTaker = VideoSnapshotTaker()
            snapshotTaker.setPath(videoPath, coverPath)
            snapshotTaker.setSnapshotTime(0.0)
            snapshotTaker.setSnapshotImageSize(pair.first, pair.second)
            snapshotTaker.setMediaListener(object : IMediaListener {
                override fun onEnd() {
                    Logger2.info("media_sdk", "takeSnapshot onEnd")
                    snapshotTaker.release()
                    onProcess.invoke(1f)
                    it.resume(coverPath)
                }

                override fun onError(errorType: Int, msg: String) {
                    Logger2.error("media_sdk", "takeSnapshot onError code=${errorType} msg=${msg}")
                    snapshotTaker.release()
                    it.resume(null)
                }

                override fun onProgress(p: Float) {
                    onProcess.invoke(p)
                    Logger2.debug("media_sdk", "takeSnapshot onProgress $p")
                }

                override fun onExtraInfo(type: Int, msg: String) {
                    Logger2.debug("media_sdk", "takeSnapshot onExtraInfo $type msg=$msg")
                }
            })
            snapshotTaker.snapshot()
        }
    }

    companion object

}
