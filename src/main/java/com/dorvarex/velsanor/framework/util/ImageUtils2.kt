/*
 * Makes video thumbnails and writes bitmaps as PNG files, either to a folder under the app's
 * external cache or to a public Pictures folder. Both save methods return the absolute path they
 * wrote, or "" when the bitmap is null or writing fails. Gallery saves also pass the file to the
 * media scanner.
 */
package com.dorvarex.velsanor.framework.util

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import tv.athena.util.AppContextUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.log3.Logger2

object ImageUtils2 {


    private val TAG = "ImageUtils"

    fun getVideoThumbnail(videoPath: String, width: Int, height: Int, kind: Int): Bitmap? {
        //通过ThumbnailUtils来创建缩略图
        var bitmap: Bitmap? = ThumbnailUtils.createVideoThumbnail(videoPath, kind)
        // Rescales only when both target sizes are positive; OPTIONS_RECYCLE_INPUT recycles the
        // full-size frame once it has been scaled.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT)
        }
        return bitmap
    }

    /**
     * 存储图片
     * @param bitmap 图片数据
     * @param fileName 存储图片名
     */
    fun saveBitmapToCache(bitmap: Bitmap?, fileName: String, overwrite : Boolean ?= false): String {
        if (bitmap == null) return ""
        val folder = File(AppContextUtil.getAppContext().externalCacheDir, "imageCache")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // The current milliseconds are appended to the name, e.g. "avatar" becomes
        // "avatar_1700000000000", so repeated saves of one name go to separate files.
        val file = File(folder, fileName + "_" + System.currentTimeMillis())
        if (file.exists() && !overwrite.isTrueValue()) {
            return file.absolutePath
        }
        try {
            // PNG is lossless, so the quality value 80 has no effect; use closes the stream even
            // when compress or flush throws.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
                fos.flush()
            }
        } catch (e: IOException) {
            return ""
        }

        return file.absolutePath
    }

    fun saveBitmapToGallery(bmp: Bitmap?): String {
        if (bmp == null) return ""

        // The target is the "velsanor" folder under the shared Pictures directory; mkdir creates
        // only that last level.
        val file = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "velsanor")
        if (!file.exists()) {
            file.mkdir()
        }

        val fileName = System.currentTimeMillis().toString() + ".png"
        val imageFile = File(file, fileName)

        try {
            FileOutputStream(imageFile).use { fos ->
                bmp.compress(Bitmap.CompressFormat.PNG, 80, fos)
                fos.flush()
            }
            // Scanning registers the new file with the media store so that gallery apps can list
            // it; the completion callback does nothing.
            MediaScannerConnection.scanFile(AppContextUtil.getAppContext(), arrayOf(imageFile.absolutePath), arrayOf("image/jpeg", "image/png")
            ) { path, uri -> onMediaScanCompleted(path, uri) }
        } catch (e: IOException) {
            Logger2.error(TAG, "save image to sdcard error = $e")
            e.printStackTrace()
            return ""
        }

        return imageFile.absolutePath
    }

    fun onMediaScanCompleted(path: String?, uri: Uri?) {}
}
