/*
 * A function on a CoroutineScope that saves the held bitmap to the gallery and returns the
 * helper's string result.
 */
package com.dorvarex.velsanor.personal.settings

import android.graphics.Bitmap
import com.dorvarex.velsanor.framework.util.ImageUtils2
import kotlinx.coroutines.CoroutineScope

private class SaveBitmapToGalleryAction(private val result: Bitmap): (CoroutineScope) -> String{
         override fun invoke(it: CoroutineScope): String {
            //保存
            return ImageUtils2.saveBitmapToGallery(result)
         }
     }
