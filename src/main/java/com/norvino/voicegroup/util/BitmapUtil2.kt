/*
 * Downscales PNG or JPEG images whose longer side exceeds a pixel limit and writes the result to a
 * new cache file. The bounds are read first without decoding pixels, and an integer sample size is
 * derived from the longer side. The image is then decoded, turned by its EXIF angle and re-encoded
 * at quality 100. Any other type, an image already within the limit, or any exception returns the
 * input path unchanged.
 */
package com.norvino.voicegroup.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.norvino.voicegroup.VoiceGroupManager
import app.log3.Logger2
import tv.athena.util.common.FileTypeUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.math.ceil
import kotlin.math.max

object BitmapUtil2 {
    val TAG = "BitmapUtil"

    /**
     * @param maxLine,px
     */
    fun compressImage(url: String, maxLine: Int): String {
        //获取文件的类型
        val type = FileTypeUtils.getFileTypeByPath(url)
        val format = when (type) {
            "PNG" -> Bitmap.CompressFormat.PNG
            "JPEG" -> Bitmap.CompressFormat.JPEG
            else -> return url //其他格式不压缩
        }
        var fos: FileOutputStream? = null
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(url, options)
            val w = options.outWidth
            val h = options.outHeight
            if (max(w, h) <= maxLine) return url // 小图片直接返回

            // The sample size is the ceiling of the longer side over maxLine: 3000x2000 with
            // maxLine 1000 gives 3. Equal sides take the height branch with the same result.
            if (w > h) {
                // 宽大于高，安照宽算缩放的比例
                options.inSampleSize = ceil(w.toFloat() / maxLine.toDouble()).toInt()
            } else {
                // 高大于宽，安照高算缩放的比例
                options.inSampleSize = ceil(h.toFloat() / maxLine.toDouble()).toInt()
            }
            //关闭图片读取状态
            options.inJustDecodeBounds = false

            val bmp = BitmapFactory.decodeFile(url, options)
            val degree = FileTypeUtils.getExifRotation(url)
            // A nonzero EXIF angle produces a new, filtered, rotated bitmap; otherwise the decoded
            // bitmap is written as is.
            val realBmp = if (degree != 0) {
                //矫正图片的角度
                val m = Matrix()
                m.postRotate(degree.toFloat())
                Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
            } else {
                bmp
            }
            // The name joins the current millisecond time with the lowercased type as the
            // extension, so PNG input yields a .png file.
            val targetFile =
                File(VoiceGroupManager.getAppContext().cacheDir, "temp_${System.currentTimeMillis()}.${type.toLowerCase()}") // 目标图片路径
            //获取写入的文件
            fos = FileOutputStream(targetFile)
            realBmp?.compress(format, 100, fos)
            fos.flush()
            fos.close()
            return targetFile.absolutePath
        } catch (e: Exception) {
            Logger2.e(TAG, "compress error $e")
        } finally {
            fos?.close() // 关闭流
        }
        // Reached only after an exception, since both success paths return inside the try.
        return url
    }

}
