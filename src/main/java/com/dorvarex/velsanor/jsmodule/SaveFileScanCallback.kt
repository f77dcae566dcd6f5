/*
 * Runs after a file is saved: it asks the media scanner to index the file when the type is
 * "image", then passes the prepared result to the web callback.
 */
package com.dorvarex.velsanor.jsmodule

import android.content.Context
import android.media.MediaScannerConnection
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData
import java.io.File

class SaveFileScanCallback(
    val type: String, val context: Context, val child: File,
    val callback: IJsApiModule.IJSCallback?, val module: UiModule, val resultData: ResultData
) : (Unit?) -> Unit {
    override fun invoke(unit: Unit?) {
        // Only the "image" type is scanned; every type is reported.
        if (type == "image") {
            // The scan is started with an empty completion listener, so the callback below does
            // not wait for it to finish.
            MediaScannerConnection.scanFile(
                context, arrayOf<String?>(
                    child.absolutePath
                ), arrayOf<String?>("image/jpeg", "image/png")
            ) { path, uri -> }
        }
        callback?.invokeCallback(module.wrapResultForCallback(resultData))
    }
}
