/*
 * Builds a thumbnail of the image at uri with ShareImageUtil.getThumbnail, saves it under
 * fileName, and posts the saved file to the callback on ShareImageUtil.mainHandler. If
 * getThumbnail throws or gives a null bitmap, the callback gets null.
 */
package tv.athena.share.impl

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import share.ShareLogger

/**
 *  @param fileName 要缩略到的文件名
 *  @param callback File下载好或者失败后的回调
 *  @param uri 图片来源Uri
 *  @param size 缩放图片的size
 */
internal class ThumbnailTask constructor (
        val fileName: String,
        val callback: (File?) -> Unit,
        val uri: Uri,
        val size: Int) : Runnable {

    override fun run() {
        val bitmap: Bitmap? = try {
            ShareImageUtil.getThumbnail(uri, size)
        } catch (e: Exception) {
            ShareLogger.info(ShareImageUtil.TAG, "Get thumbnail exception: $e")
            null
        }
        if (bitmap != null) {
            // The callback receives whatever saveBitmapToLocal returns, so it must also handle a
            // null file.
            val file = ShareImageUtil.saveBitmapToLocal(bitmap, fileName)
            ShareImageUtil.mainHandler.post {
                callback.invoke(file)
            }
        } else {
            ShareImageUtil.mainHandler.post {
                callback.invoke(null)
            }
        }
    }
}
