/*
 * Translates the result of starting an audio recording into a coded result for the web callback.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.mediaservice.api.AudioRecordResult
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData

class StartRecordCallback(
    val callback: IJsApiModule.IJSCallback?,
    val module: UiModule
) : (AudioRecordResult) -> Unit {
    override fun invoke(result: AudioRecordResult) {
        val data = ResultData(0)
        // START_SUC gives code 0 and a denied permission gives code 1, each with its own name as
        // the message. Any other result keeps code 0 from construction and gets no message.
        when (result) {
            AudioRecordResult.START_SUC -> {
                data.code = 0
                data.msg = "START_SUC"
            }
            AudioRecordResult.FAILED_FOR_PERMISSION_DENIED -> {
                data.code = 1
                data.msg = "FAILED_FOR_PERMISSION_DENIED"
            }
            else -> {
            }
        }
        callback?.invokeCallback(module.wrapResultForCallback(data))
    }
}
