package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.dorvarex.velsanor.webview.model.ResultData
import com.dorvarex.velsanor.framework.util.JsonUtil

/**
 * JS Module : activity
 *
 * 具备能力：关闭webview
 */
class ActivityJsModule : IJsApiModule {

    companion object {
    }

    private var moduleId = "activity"

    override fun invoke(
        method: String?, param: String?,
        callback: IJsApiModule.IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // closeActWebView and the activity-entry methods are handled. Any other method, or null,
        // returns ResultData(-1) as JSON.
        return when {
            method == "closeActWebView" -> {
                closeActivityWebView(param, callback, webApi)
            }
            // The room's activity entries, answered by the page's web api (the room components).
            method == "subscribeActEntryData" -> webApi?.subscribeActEntryData(param, callback) ?: ""
            method == "fetchActEntryData" -> webApi?.fetchActEntryData(param, callback) ?: ""
            method == "openActDetail" -> webApi?.openActDetail(param) ?: ""
            else -> ResultData(-1).toJsonResult()
        }
    }

    override fun moduleName(): String {
        return moduleId
    }

    override fun release() {

    }

    private fun ResultData.toJsonResult() = JsonUtil.toJson(this)

    /**
     * 关闭页面
     */
    private fun closeActivityWebView(
        param: String?,
        callback: IJsApiModule.IJSCallback?,
        webApi: IJsSupportWebApi?
    ): String {
        // This does nothing when webApi is null. The method name is returned either way, and the
        // callback is never invoked.
        webApi?.closeActWebView(param)
        return "closeActWebView"
    }
}
