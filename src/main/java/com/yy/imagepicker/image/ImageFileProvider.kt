/*
 * A FileProvider subclass whose helper returns the app package name followed by ".provider".
 */
package com.yy.imagepicker.image

import android.content.Context
import androidx.core.content.FileProvider

class ImageFileProvider : FileProvider() {
    companion object {
        fun getFileProviderName(context: Context): String {
            return context.packageName + ".provider"
        }
    }
}
