/*
 * Downloads a face model file and hands the result to a coroutine, turning the download manager's
 * callbacks into a single suspend call. A request is built for the file at
 * saveDirPath/saveFileName, its listener captures the suspended continuation, and the request is
 * then enqueued. The caller resumes with the file when it exists after completion, or with null.
 */
package com.dorvarex.velsanor.videobeauty

import app.log3.Logger2
import com.dorvarex.velsanor.videobeauty.api.IFaceModelApi
import com.dorvarex.velsanor.videobeauty.download.BaseDownloadListener
import com.dorvarex.velsanor.videobeauty.download.DownloadManager
import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import com.dorvarex.velsanor.videobeauty.download.DownloadRequestBuilder
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class FaceModelApiImpl : IFaceModelApi {

    private val tag = "FaceModelApiImpl"

    override suspend fun fetchFaceModelData(
        url: String,
        saveDirPath: String,
        saveFileName: String
    ): File? = suspendCancellableCoroutine { continuation ->
        val faceModel = File(saveDirPath, saveFileName)
        // Whether the file already exists is only logged, and the download is enqueued either way.
        Logger2.debug(tag, "fetchFaceModelData $saveFileName $saveDirPath ${faceModel.exists()}")
        val request =
            DownloadRequestBuilder
                .create(url)
                .setDirectory(saveDirPath)
                .setFileName(saveFileName)
                .setListener(object : BaseDownloadListener() {
                    override fun onCompleted(request: DownloadRequest) {
                        val downloaded = File(saveDirPath, saveFileName)
                        Logger2.info(tag, "onCompleted ${downloaded.exists()}")
                        // Completion alone is not trusted, so the file is checked on disk and null
                        // is returned when it is missing.
                        continuation.resume(if (downloaded.exists()) downloaded else null)
                    }

                    override fun onFailure(request: DownloadRequest, errorMsg: String) {
                        Logger2.info(tag, "download failed. errorMsg ${errorMsg}.")
                        // A failure resumes with null instead of throwing, so callers only have to
                        // check for null.
                        continuation.resume(null)
                    }
                })
                .build()
        DownloadManager.instance.enqueue(request)
    }
}
