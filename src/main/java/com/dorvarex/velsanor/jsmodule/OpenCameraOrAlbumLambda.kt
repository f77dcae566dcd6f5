/*
 * Turns picked images into base64 thumbnails off the main thread and returns them to the
 * JavaScript caller. Decoding and compression run on the IO dispatcher, and only the final
 * callback switches back to Main.
 */
package com.dorvarex.velsanor.jsmodule

import android.graphics.BitmapFactory
import com.dorvarex.velsanor.framework.util.BitmapUtils
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Lambda

internal class OpenCameraOrAlbumLambda(private val callback: IJsApiModule.IJSCallback?, val module: UiModule) :
    Lambda<Unit>(1), Function1<ArrayList<ImageItem>, Unit> {
     override fun invoke(imageList: ArrayList<ImageItem>) {
        GlobalScope.launch(Dispatchers.IO) {
            // Presized to the input count; an empty input list sends back an empty list.
            val dataList = ArrayList<ResultMediaData>(imageList.size)
            for (item in imageList) {
                val bitmap = BitmapFactory.decodeFile(item.path)
                val mediaData = ResultMediaData()
                mediaData.thumbnail = BitmapUtils.compressToBase64(bitmap)
                // Each output entry pairs the compressed thumbnail with the item's name, in input
                // order.
                mediaData.localFileName = item.name
                dataList.add(mediaData)
            }

            withContext(Dispatchers.Main) {
                if (callback != null) {
                    val result = module.wrapResultForCallback(dataList)
                    callback.invokeCallback(result)
                }
            }
        }
    }
}
