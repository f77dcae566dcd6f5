/*
 * Shows the safety-question dialog described by a JSON string on the top activity that is not
 * destroyed, through IPersonalService on the UI thread. If there is no such activity or service,
 * nothing is shown and the callback is not invoked here.
 */
package com.duowan.voice.videochat.utils

import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.personal.api.IPersonalService
import org.json.JSONObject
import tv.athena.core.axis.Axis

object RoomDialogUtil {
    private const val TAG = "RoomDialogUtil"

    /**
     * 安全问题弹窗
     */
    fun showSafeQuestionDialog(json: String, function: ((Boolean) -> Unit)?) {
        Logger2.info(TAG, "showSafeQuestionDialog param ==> $json.")
        runCatching {
            // The JSON is parsed before the thread hop, so malformed input is caught by
            // runCatching. Errors inside the runOnUiThread block happen later, outside it.
            val jsonObject = JSONObject(json)
            val activity = BasicConfig.getNotDestroyedTopActivity()
            activity?.let {
                it.runOnUiThread {
                    val personalService = Axis.getService(IPersonalService::class.java)
                    personalService?.run {
                        // Missing keys become empty strings instead of failing.
                        val content = jsonObject.optString("content", "")
                        val tips = jsonObject.optString("tips", "")
                        val skipUrl = jsonObject.optString("skipUrl", "")
                        showSafeQuestionDialog(it, content, tips, skipUrl, function)
                    }
                }
            }
        }.onFailure {
            Logger2.info(TAG, "showSafeQuestionDialog failed. error $it")
        }
    }
}
