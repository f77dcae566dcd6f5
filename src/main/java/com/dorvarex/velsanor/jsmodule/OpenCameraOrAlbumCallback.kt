/*
 * Turns picked images into results for a web callback. On the IO dispatcher, each file is decoded,
 * compressed to a Base64 thumbnail and paired with its name. The whole list is then handed to the
 * callback on the main thread, with one entry per picked item in the picker's order.
 */
package com.dorvarex.velsanor.jsmodule

import android.graphics.BitmapFactory
import com.dorvarex.velsanor.framework.util.BitmapUtils
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.model.ResultData
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OpenCameraOrAlbumCallback(val callback: IJsApiModule.IJSCallback?, val module: UiModule) : (ArrayList<ImageItem>) -> Unit {
    override fun invoke(imageItemList: ArrayList<ImageItem>) {
        GlobalScope.launch(Dispatchers.IO) {
            val mediasList = ArrayList<ResultMediaData>(imageItemList.size)
            for (item in imageItemList) {
                val bitmap = BitmapFactory.decodeFile(item.path)
                ResultData(0)
                mediasList.add(ResultMediaData().apply {
                    thumbnail = BitmapUtils.compressToBase64(bitmap)
                    localFileName = item.name
                })
            }

            // Delivery switches to the main dispatcher, so the callback runs on the UI thread only
            // after every item has been processed.
            withContext(Dispatchers.Main) {
                callback?.invokeCallback(module.wrapResultForCallback(mediasList))
            }
        }
    }
}
