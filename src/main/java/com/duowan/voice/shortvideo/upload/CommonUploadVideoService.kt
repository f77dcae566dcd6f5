/*
 * Compresses a local video, extracts a snapshot from it, uploads the snapshot and then the
 * compressed video, and reports progress and the result through an UpLoadListen. upLoad runs these
 * steps one after another, and each step suspends until it finishes. A blank result at any step
 * deletes the temporary files made so far and calls onFail. Compression and snapshot turn work
 * launched in the caller's scope into suspend calls with suspendCoroutine, while the uploads do
 * the same for UploadUtil callbacks. Progress runs 0–70 during compression, then 70, 80–89, 90–99
 * and 100.
 */
package com.duowan.voice.shortvideo.upload

import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.zalsaza.mediarecord.utils.MediaUtils
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.util.AppContextUtil

private const val TAG = "UploadVideoService"

object CommonUploadVideoService {

    private val mediaSdkService: VideoCompressor by lazy { VideoCompressor() }

    /**
     * Read once, on first use, and then handed to every compression call.
     */
    private val configBean by lazy {
        AppConfigV2.get2(AppConfigKey.SHORTVIDEO_UPLOAD_CONFIG, UploadVideoConfigBean::class.java)
    }

    /**
     * Mutates the given VideoBean: width and height become the scaled size even if a later step
     * fails, and on success the video and cover URLs are filled in.
     */
    suspend fun upLoad(scope: CoroutineScope, video: VideoBean, listen: UpLoadListen) {
        val info = MediaUtils.getMediaInfo(video.videoLocalUrl)
        // 视频旋转约90°或270°时，宽高取媒体信息
        if (info.rotation in 70.0..110.0 || info.rotation in 250.0..290.0) {
            video.width = info.width
            video.height = info.height
        }
        // The scaled pair drives both the compression output size and the snapshot size.
        val wh = mediaSdkService.scaleSize(video.width, video.height)
        video.width = wh.first
        video.height = wh.second

        val compressStartTime = System.currentTimeMillis()
        val compressedVideo = compressVideo(scope, video, wh) {
            // Maps the compressor's fraction onto 0–70, so 0.5 gives 35.
            val process = (it * 70).toInt()
            Logger2.info(TAG, "compressAndUpload compress process $it $process")
            listen.onProgress(process)
        }
        Logger2.info(TAG, "compressAndUpload cost ${System.currentTimeMillis() - compressStartTime} compressVideo")
        // Blank also covers a null from the compressor, because compressVideo turns null into an
        // empty string.
        if (compressedVideo.isBlank()) {
            listen.onFail()
            return
        }

        listen.onProgress(70)

        val snapshotStartTime = System.currentTimeMillis()
        val videoSnapshot = getVideoSnapshot(scope, video.videoLocalUrl, wh) {
            Logger2.info(TAG, "compressAndUpload getVideoSnapshot process $it")
        }
        Logger2.info(TAG, "compressAndUpload cost ${System.currentTimeMillis() - snapshotStartTime} getVideoSnapshot")
        if (videoSnapshot.isBlank()) {
            deleteTempFile(compressedVideo)
            listen.onFail()
            return
        }

        // Random.nextInt(10) yields 0–9, so the reported progress lands between 80 and 89.
        listen.onProgress(Random.nextInt(10) + 80)

        val snapshotUploadStartTime = System.currentTimeMillis()
        // A failed upload resumes with null, which becomes an empty string, so one isBlank check
        // handles both outcomes.
        val videoSnapshotUrl = uploadSnapshotToOss(videoSnapshot) ?: ""
        Logger2.info(TAG, "compressAndUpload cost ${System.currentTimeMillis() - snapshotUploadStartTime} $videoSnapshotUrl uploadSnapshot")
        if (videoSnapshotUrl.isBlank()) {
            deleteTempFile(videoSnapshot)
            deleteTempFile(compressedVideo)
            listen.onFail()
            return
        }

        listen.onProgress(Random.nextInt(10) + 90)
        // The snapshot is no longer needed once its URL is known, but the compressed video stays
        // until its own upload ends.
        deleteTempFile(videoSnapshot)

        val videoUploadStartTime = System.currentTimeMillis()
        val videoUrl = uploadVideoToOss(compressedVideo) ?: ""
        Logger2.info(TAG, "compressAndUpload cost ${System.currentTimeMillis() - videoUploadStartTime} uploadVideo")
        if (videoUrl.isBlank()) {
            deleteTempFile(compressedVideo)
            listen.onFail()
            return
        }
        listen.onProgress(100)
        deleteTempFile(compressedVideo)

        video.videoUrl = videoUrl
        video.videoCoverUrl = videoSnapshotUrl
        listen.onSuccess(video)
    }

    private suspend fun compressVideo(scope: CoroutineScope, video: VideoBean, wh: Pair<Int, Int>, onProcess: (Float) -> Unit) = suspendCoroutine<String> {
        Logger2.info(TAG, "compressVideo path = ${video.videoLocalUrl} $wh")
        // Output goes to the app's files directory, with the current time in milliseconds in the
        // name.
        val outPath = AppContextUtil.getContext().filesDir.absolutePath + "/out" + System.currentTimeMillis() + ".mp4"
        scope.launch {
            val outUrl = mediaSdkService.compressVideo(video, outPath, wh.first, wh.second, configBean, onProcess)
            // Resumes the suspended caller once the launched job returns, mapping a null result to
            // an empty string.
            it.resume(outUrl ?: "")
        }
    }

    private suspend fun getVideoSnapshot(scope: CoroutineScope, path: String, wh: Pair<Int, Int>, onProcess: (Float) -> Unit) = suspendCoroutine<String> {
        Logger2.info(TAG, "getVideoSnapshot path = $path")
        val outPath = AppContextUtil.getContext().filesDir.absolutePath + "/out" + System.currentTimeMillis() + ".jpg"
        scope.launch {
            val outUrl = mediaSdkService.takeSnapshot(path, outPath, wh, onProcess)
            it.resume(outUrl ?: "")
        }
    }

    /**
     * Errors are only logged, and the delete result is ignored, so cleanup never interrupts the
     * upload flow.
     */
    private fun deleteTempFile(outFile: String) {
        try {
            val file = File(outFile)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "deleteTempFile fail $e")
        }
    }

    /**
     * Uploads under the "shortvideo" category and resumes with the returned URL, or null on
     * failure.
     */
    private suspend fun uploadVideoToOss(path: String) = suspendCoroutine<String?> {
        Logger2.info(TAG, "uploadVideoToOss path = $path")
        UploadUtil.instance.upload(path, "shortvideo", "", object :
            UploadUtil.UploadCallBack {
            override fun onFail() {
                Logger2.info(TAG, "uploadVideoToOss fail")
                it.resume(null)
            }

            override fun onSuccess(url: String?) {
                Logger2.info(TAG, "uploadVideoToOss onSuccess url = $url")
                it.resume(url)
            }
        })
    }

    /**
     * Same bridge as uploadVideoToOss, but under the "shortvideo_cover" category.
     */
    private suspend fun uploadSnapshotToOss(path: String) = suspendCoroutine<String?> {
        Logger2.info(TAG, "uploadSnapshotToOss path = $path")
        UploadUtil.instance.upload(path, "shortvideo_cover", "", object :
            UploadUtil.UploadCallBack {
            override fun onFail() {
                Logger2.info(TAG, "uploadSnapshotToOss fail")
                it.resume(null)
            }

            override fun onSuccess(url: String?) {
                Logger2.info(TAG, "uploadSnapshotToOss onSuccess url = $url")
                it.resume(url)
            }
        })
    }

}
