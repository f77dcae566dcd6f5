/*
 * Decodes an image from an http(s) URL or a content-resolver Uri into a Bitmap on whatever thread
 * runs this Runnable, and posts the bitmap, or null on failure, to the callback through
 * ShareImageUtil.mainHandler. Remote images are decoded at full size. Local ones are read twice:
 * first for their bounds only, then with a sample size derived from the longer side and maxSize.
 */
package tv.athena.share.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.InputStream
import java.net.URL
import share.ShareLogger
import tv.athena.util.AppContextUtil

/**
 *  @param maxSize bitmap最长边的宽，如果不需要缩放，可以固定比较大的值.
 *  @param callback Bitmap加载好或者失败后的回调
 *  @param uri 图片来源Uri
 */
internal class BitmapLoadTask constructor (
        val maxSize: Int,
        val uri: Uri,
        val callback: (Bitmap?) -> Unit
) : Runnable {

    override fun run() {
        if (uri.scheme == "https" || uri.scheme == "http") {
            //http url
            var stream: InputStream? = null
            try {
                // A failed connection leaves stream null, and the ?: run branch then posts a null
                // result.
                stream = ShareImageUtil.openHttpStream(URL(uri.toString()))
            } catch (e: Exception) {
                ShareLogger.info(ShareImageUtil.TAG, "Download exception: $e")
            }
            stream?.let {
                // use closes the stream even if decoding throws; an undecodable stream gives a
                // null bitmap, which is passed on unchanged.
                val bitmap = it.use { s -> BitmapFactory.decodeStream(s) }
                ShareLogger.info(ShareImageUtil.TAG, "get bitmap success from " + uri)
                ShareImageUtil.mainHandler.post {
                    callback.invoke(bitmap)
                }
            } ?: run {
                ShareImageUtil.mainHandler.post {
                    callback.invoke(null)
                }
            }
            return
        }
        //本地url
        val application = AppContextUtil.getContext()
        val contentResolver = application.contentResolver
        var inputStream: InputStream? = try {
            contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            ShareLogger.info(ShareImageUtil.TAG, "Open exception: $e")
            ShareImageUtil.mainHandler.post {
                callback.invoke(null)
            }
            return
        }
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds only outWidth and outHeight are filled, so no pixel memory is
        // allocated on this pass.
        options.inJustDecodeBounds = true
        options.inDither = true
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()
        //获取原图的宽或高
        var bitmapSide = options.outWidth
        // BitmapFactory leaves the size at -1 when the stream cannot be decoded, so the task ends
        // with a null result.
        if (bitmapSide == -1) {
            ShareImageUtil.mainHandler.post {
                callback.invoke(null)
            }
            return
        }
        val heightSide = options.outHeight
        if (heightSide == -1) {
            ShareImageUtil.mainHandler.post {
                callback.invoke(null)
            }
            return
        }
        if (heightSide > bitmapSide) {
            bitmapSide = heightSide
        }
        //用原图的宽或高，和指定的宽度做比使用多少的采样率来取样,如果本身小于指定的宽度，则采样率取1:1，即不采样
        val scale = if (bitmapSide > maxSize) {
            (bitmapSide / maxSize).toDouble()
        } else {
            1.0
        }
        val options1 = BitmapFactory.Options()
        options1.inSampleSize = ShareImageUtil.getSampleSize(scale)
        options1.inDither = true
        options1.inPreferredConfig = Bitmap.Config.ARGB_8888
        // The bounds pass consumed and closed the first stream, so the Uri is opened again for the
        // real decode.
        inputStream = contentResolver.openInputStream(uri)
        val bitmap = BitmapFactory.decodeStream(inputStream, null, options1)
        inputStream?.close()
        ShareImageUtil.mainHandler.post {
            callback.invoke(bitmap)
        }
    }
}
