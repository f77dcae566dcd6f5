/*
 * Uploads a finished audio recording and reports the upload outcome to the JavaScript caller. On
 * invoke it looks up the upload service through Axis, and the anonymous IDataCallback fills the
 * shared resultData with either the error or code 0 and the upload result string, then wraps it
 * through the module for the callback.
 */
package com.dorvarex.velsanor.jsmodule

import android.text.TextUtils
import app.account.AccountManager
import app.log3.Logger2
import audio.AudioFile
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData
import kotlin.jvm.internal.Lambda
import tv.athena.core.axis.Axis

internal class EndRecordLambda(
    private val resultData: ResultData,
    private val callback: IJsApiModule.IJSCallback?,
    val module: UiModule
) : Lambda<Unit>(1), Function1<AudioFile, Unit> {
     override fun invoke(result: AudioFile) {
        // TextUtils.isEmpty is true for null or zero-length paths, so nothing is uploaded and the
        // callback is never invoked.
        if (!TextUtils.isEmpty(result.localPath)) {
            // 需要把录制好的文件上传
            val uploadService = Axis.getService(IUploadService::class.java)
            // If no upload service is registered, the JS caller never gets a reply.
            if (uploadService != null) {
                // The name joins the user id and current millis, e.g. user 42 at 1000 ms gives
                // audio_42_1000.
                uploadService.uploadFile(
                    result.localPath,
                    "velsanor_audio",
                    "audio" + "_" + AccountManager.getCurrentUserId() + "_" + System.currentTimeMillis(),
                    object : IDataCallback<String> {
                         override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            Logger2.info(
                                "UiModule", "onDataNotAvailable, " +
                                        "errorCode is " + errorCode + ", desc is " + desc
                            )

                            // The resultData passed in is mutated here, so the caller's object
                            // ends up holding the failure.
                            resultData.code = errorCode
                            resultData.msg = desc
                            if (callback != null) {
                                callback.invokeCallback(module.wrapResultForCallback(resultData))
                            }

                        }

                         override fun onDataLoaded(result: String) {
                            Logger2.info("UiModule", "upload succeed, result is $result")

                            resultData.code = 0
                            resultData.msg = result
                            if (callback != null) {
                                callback.invokeCallback(module.wrapResultForCallback(resultData))
                            }
                        }
                    },
                    true
                )
            }
        }
    }
}
