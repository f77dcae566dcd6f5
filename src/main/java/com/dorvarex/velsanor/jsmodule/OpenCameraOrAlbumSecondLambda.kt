/*
 * Delivers an already prepared list of media data to the JavaScript callback when run is called;
 * nothing happens without a callback.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.webview.api.IJsApiModule

// 把处理好的媒体数据交给 JS 回调
internal class OpenCameraOrAlbumSecondLambda(
    private val callback: IJsApiModule.IJSCallback?,
    private val module: UiModule,
    private val items: List<ResultMediaData>
) {
    fun run() {
        if (callback != null) {
            val result = module.wrapResultForCallback(items)
            callback.invokeCallback(result)
        }
    }
}
