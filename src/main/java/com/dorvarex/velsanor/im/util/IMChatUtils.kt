/*
 * Turns local audio, image and video files into remote urls for IM messages, and sizes image
 * bubbles. Each suspend function wraps a callback upload from UploadUtil in suspendCoroutine and
 * resumes with the info object updated in place, or with null when an upload fails. Values that
 * FileUtils.isUrl accepts are returned without uploading. For chat images and videos, when the
 * IM_AVOID_UPLOAD_SAME_MEDIA config flag is on, a key-value store maps the md5 of the local path
 * to the uploaded url, so a repeat send reuses that url. Videos upload in sequence: the extracted
 * cover first, then the video itself.
 */
package com.dorvarex.velsanor.im.util

import app.account.AccountManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.text.TextUtils
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.KvPreferences
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.ImageUtils2
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.syroren.im._internals.utility.FileUtils
import com.syroren.im.model.chat.Message
import java.io.File
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import tv.athena.util.FP
import tv.athena.util.common.FileTypeUtils
import tv.athena.util.encode.Md5Utils

/**
 * IM 聊天相关的一些Util
 */
object IMChatUtils {

    private val TAG = "IMChatUtils"
    /**
     * These sizes are in dp and are converted with ScreenUtils2.dipToPx in computeFittedImageSize.
     * Portrait keeps a fixed width and landscape keeps a fixed height, and the other side is
     * capped.
     */
    private const val PORTRAIT_WIDTH = 90
    private const val PORTRAIT_MAX_HEIGHT = 160
    private const val LANDSCAPE_MAX_WIDTH = 160
    private const val LANDSCAPE_HEIGHT = 90
    private const val SQUARE_SIZE = 150

    /**
     * 已上传媒体的缓存
     * key: 本地路径的 md5
     * value: 上传后的url
     */
    private val sharedStore by lazy {
        // The store is private to the app and is opened lazily on first use. Only the chat image
        // and video caching paths read or write it.
        MMKVFetcher.getStore("im_send_media_store", Context.MODE_PRIVATE)
    }

    private fun getKvStore(): KvPreferences = sharedStore

    /**
     * When FP.empty holds for the current map, a new HashMap replaces it before the put. An existing
     * key is overwritten.
     */
    fun addKvExtra(message: Message, key: String, value: String) {
        if (FP.empty(message.kvExtra)) {
            message.kvExtra = HashMap()
        }
        message.kvExtra[key] = value
        Logger2.info(TAG, "add key:$key,value:$value")
    }

    /**
     * Uploads the audio unless it is already a web url
     */
    suspend fun compressAndUploadAudio(audioInfo: AudioInfo): AudioInfo? = suspendCoroutine { cont ->
        if (FileUtils.isUrl(audioInfo.url)) {
            Logger2.info(TAG, "comprssAndUploadAudio isWebUrl $audioInfo")
            // A web url resumes with the same instance, unchanged.
            cont.resume(audioInfo)
        } else {
            //upload original audio
            UploadUtil.instance.upload(audioInfo.url, "IM_Audio", "", object :
                UploadUtil.UploadCallBack {
                override fun onFail() {
                    Logger2.info(TAG, "comprssAndUploadVideo upload audio fail")
                    // A failure resumes with null, so the caller gets no AudioInfo at all.
                    cont.resume(null)
                }

                override fun onSuccess(s: String?) {
                    Logger2.info(TAG, "comprssAndUploadAudio upload audio success $s $audioInfo")
                    s?.let {
                        // The local path is replaced in place by the remote url, and the same
                        // object is handed back.
                        audioInfo.url = it
                        cont.resume(audioInfo)
                    }
                }
            })
        }
    }

    /**
     * Returns [width, height] in px. Equal sides give 150dp squares. Otherwise the fixed side is
     * set and the other side follows the source aspect ratio up to its cap. If realHeight is 0 and
     * realWidth is positive, the Double division gives Infinity, toInt gives Int.MAX_VALUE, and
     * the cap then clamps it.
     */
    fun computeFittedImageSize(realWidth: Int, realHeight: Int): IntArray {
        var width: Int
        var height: Int

        if (realWidth == realHeight) {
            width = ScreenUtils2.dipToPx(SQUARE_SIZE)
            height = ScreenUtils2.dipToPx(SQUARE_SIZE)
        }else if (realWidth > realHeight) {
            // 横长
            height = ScreenUtils2.dipToPx(LANDSCAPE_HEIGHT)
            // The math is done in Double so the ratio is not truncated before it is applied.
            // Example at density 3 with a 300x200 image: height is 270 and width is 300*270/200 =
            // 405, which is under the cap of 480.
            width = (realWidth * 1.0 * height / realHeight).toInt()

            // Very wide images lose their ratio at the cap. Example at density 3 with a 1000x100
            // image: 2700 is clamped to 480 while the height stays 270.
            if (width > ScreenUtils2.dipToPx(LANDSCAPE_MAX_WIDTH)) {
                width = ScreenUtils2.dipToPx(LANDSCAPE_MAX_WIDTH)
            }
        } else {
            // 纵长
            width = ScreenUtils2.dipToPx(PORTRAIT_WIDTH)
            // This mirrors the landscape case. Example at density 3 with a 200x300 image: width is
            // 270 and height is 405. Above 480 the height is clamped.
            height = (realHeight * 1.0 * width / realWidth).toInt()

            if (height > ScreenUtils2.dipToPx(PORTRAIT_MAX_HEIGHT)) {
                height = ScreenUtils2.dipToPx(PORTRAIT_MAX_HEIGHT)
            }
        }
        Logger2.info(TAG, "[getFitestImageSize] realWidth:$realWidth, realHeight:$realHeight"
            + ", width:$width, height:$height")
        return intArrayOf(width, height)
    }
    /**
     * Uploads the local audio and returns its url; web urls are returned as they are
     */
    suspend fun uploadFamilyAudio(localUrl: String?): String? = suspendCoroutine { cont ->
        if (TextUtils.isEmpty(localUrl)) {
            // Both null and empty input resume with null and start no upload.
            cont.resume(null)
        } else if (FileUtils.isUrl(localUrl)) {
            Logger2.info(TAG, "uploadFamilyAudio isWebUrl $localUrl")
            cont.resume(localUrl)
        } else {
            //upload original audio
            UploadUtil.instance.upload(localUrl!!,"IM_Audio","", object :
                UploadUtil.UploadCallBack {
                override fun onFail() {
                    Logger2.info(TAG, "comprssAndUploadVideo upload audio fail")
                    cont.resume(null)
                }

                override fun onSuccess(s: String?) {
                    Logger2.info(TAG, "uploadFamilyAudio upload audio success $s $s")
                    s?.let {
                        // Only the remote url string is returned, not an info object.
                        cont.resume(it)
                    }
                }
            })
        }
    }
    /**
     * 压缩上传图片
     */
    suspend fun compressAndUploadImage(imageInfo: ImageInfo, fromChat: Boolean? = false): ImageInfo? = suspendCoroutine { cont ->
        if (FileUtils.isUrl(imageInfo.originUrl)) {
            cont.resume(imageInfo)
        } else {
            // path starts as the original file. It is swapped for the compressed file when the
            // image is large, so the uploaded file can differ from originUrl.
            var path = imageInfo.originUrl
            val isEnableCache = AppConfigV2.getBoolean(AppConfigKey.IM_AVOID_UPLOAD_SAME_MEDIA)
            // The cache is used only when the flag is on and fromChat is explicitly true. The
            // default false, or null, skips both lookup and store.
            val requireMd5 = isEnableCache && fromChat == true

            if (requireMd5 && path.isNotEmpty()) {
                // The key is the md5 of the path string, so a lookup depends on the path, not on
                // the file bytes.
                val md5 = Md5Utils.md5OfString(imageInfo.originUrl)
                val url = getKvStore().getString(md5, "")
                // isTrueValue turns the nullable Boolean into a hit test, so a null or empty
                // stored value counts as a miss.
                if (url?.isNotEmpty().isTrueValue()) {
                    Logger2.info(TAG, "already uploaded path:$url")
                    imageInfo.originUrl = url!!
                    cont.resume(imageInfo)
                    // Returning here ends the lambda, so the upload below never starts and the
                    // continuation resumes only once.
                    return@suspendCoroutine
                }
            }

            // Compression runs only when one side exceeds 2000 and mimeType contains "image".
            // Smaller images upload untouched.
            if (imageInfo.width > 2000 || imageInfo.height > 2000) {
                if (imageInfo.mimeType.contains("image")) {
                    val type = FileTypeUtils.getFileTypeByPath(imageInfo.originUrl)
                    var format = Bitmap.CompressFormat.JPEG
                    // Any type other than "PNG" is compressed as JPEG.
                    when (type) {
                        "PNG" -> format = Bitmap.CompressFormat.PNG
                        "JPEG" -> format = Bitmap.CompressFormat.JPEG
                    }
                    // The target name comes from the md5 of the source path, so the same source
                    // always compresses to the same cache file.
                    val targetPath =
                        "${MediaCacheDirs.getImageCacheDir()}${File.separator}${Md5Utils.md5OfString(imageInfo.originUrl)}.${type.toLowerCase()}"
                    path = ImageCompressor.compressImage(
                        imageInfo.originUrl,
                        targetPath,
                        2000,
                        2000,
                        5 * 1024,
                        format,
                        false
                    )
                    // Both sides are read back from the compressed file, keeping the source ratio.
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    // inJustDecodeBounds reads only the dimensions of the compressed file, without
                    // allocating pixels.
                    BitmapFactory.decodeFile(path, bounds)
                    // If decoding fails, the out fields are not positive and the original width
                    // and height are kept.
                    if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                        imageInfo.width = bounds.outWidth
                        imageInfo.height = bounds.outHeight
                    }
                }
            }

            UploadUtil.instance
                .upload(path, "IM_Image", "", object : UploadUtil.UploadCallBack {
                    override fun onFail() {
                        Logger2.info(TAG, "comprssAndUploadImage upload image fail")
                        cont.resume(null)
                    }

                    override fun onSuccess(s: String?) {
                        Logger2.info(TAG, "comprssAndUploadImage upload image success $s $imageInfo")
                        s?.let {
                            // originUrl still holds the local path here, because it is overwritten
                            // only afterwards. The stored key therefore matches the one looked up
                            // before upload.
                            if (requireMd5) {
                                val md5 = Md5Utils.md5OfString(imageInfo.originUrl)
                                Logger2.debug(TAG, "put ${imageInfo.originUrl} $md5 $s")
                                getKvStore().putString(md5, s)
                            }
                            imageInfo.originUrl = s
                            // thumbUrl is set only when fromChat is explicitly false. For chat
                            // sends it keeps its earlier value.
                            if (fromChat == false) {
                                imageInfo.thumbUrl = s
                            }
                            cont.resume(imageInfo)
                        }
                    }
                })
        }
    }

    /**
     * Extract and upload the cover, then upload the video
     */
    suspend fun compressAndUploadVideo(videoInfo: VideoInfo, fromChat: Boolean? = false): VideoInfo? = suspendCoroutine { cont ->
        if (FileUtils.isUrl(videoInfo.videoUrl)) {
            cont.resume(videoInfo)
        } else {
            val isEnableCache = AppConfigV2.getBoolean(AppConfigKey.IM_AVOID_UPLOAD_SAME_MEDIA)
            val requireMd5 = isEnableCache && fromChat == true
            // A cache hit needs both the video entry and the cover entry, which is stored under
            // md5 + "cover".
            if (requireMd5 && videoInfo.videoUrl.isNotEmpty()) {
                val md5 = Md5Utils.md5OfString(videoInfo.videoUrl)
                val videoUrl = getKvStore().getString(md5, "")
                val videoCover = getKvStore().getString(md5 + "cover", "")
                if (videoUrl?.isNotEmpty().isTrueValue() && videoCover?.isNotEmpty().isTrueValue()) {
                    Logger2.info(TAG, "already uploaded path:$videoUrl cover:$videoCover")
                    videoInfo.videoUrl = videoUrl!!
                    videoInfo.coverUrl = videoCover!!
                    // The cover url doubles as the thumbnail url, as it does on a fresh upload.
                    videoInfo.coverThumbUrl = videoCover
                    cont.resume(videoInfo)
                    return@suspendCoroutine
                }
            }

            //先上传封面图片
            //提取cover
            val thumbnail = ImageUtils2.getVideoThumbnail(
                videoInfo.videoUrl,
                videoInfo.coverWidth,
                videoInfo.coverHeight,
                MediaStore.Images.Thumbnails.MINI_KIND
            )
            //将cover保存到本地
            val thumbnailPath = ImageUtils2.saveBitmapToCache(
                thumbnail,
                System.currentTimeMillis().toString() + "_" + AccountManager.getCurrentUserId() + ".jpg"
            )

            // The cover goes up first. If it fails, the continuation resumes with null and the
            // video is never uploaded.
            UploadUtil.instance
                .upload(thumbnailPath, "IM_Video", "", object : UploadUtil.UploadCallBack {
                    override fun onFail() {
                        Logger2.info(TAG, "comprssAndUploadVideo upload thumbnailPath fail")
                        cont.resume(null)
                    }

                    override fun onSuccess(s: String?) {
                        Logger2.info(TAG, "comprssAndUploadVideo upload thumbnailPath $s $videoInfo")
                        s?.let { thumbnailUrl ->
                            videoInfo.coverUrl = thumbnailUrl
                            // The cover fields are filled before the video upload starts, so a
                            // later video failure still leaves them set on the object even though
                            // null is returned.
                            videoInfo.coverThumbUrl = thumbnailUrl
                            //upload video
                            UploadUtil.instance.upload(videoInfo.videoUrl, "IM_Video", "", object :
                                UploadUtil.UploadCallBack {
                                override fun onFail() {
                                    Logger2.info(TAG, "comprssAndUploadVideo upload video fail")
                                    cont.resume(null)
                                }

                                override fun onSuccess(videoUrl: String?) {
                                    Logger2.info(TAG, "comprssAndUploadVideo upload video success $videoUrl $videoInfo")
                                    videoUrl?.let {
                                        if (requireMd5) {
                                            // This md5 is taken before videoUrl is overwritten
                                            // below, so it matches the key used at lookup.
                                            val md5 = Md5Utils.md5OfString(videoInfo.videoUrl)
                                            Logger2.debug(TAG, "put ${videoInfo.videoUrl} $md5 $videoUrl $thumbnailUrl")
                                            // Both entries are written together, which matches the
                                            // two-entry condition for a cache hit.
                                            getKvStore().putString(md5, videoUrl)
                                            getKvStore().putString(md5 + "cover", thumbnailUrl)
                                        }
                                        // The result carries the remote video url along with the
                                        // cover urls set earlier.
                                        videoInfo.videoUrl = it
                                        cont.resume(videoInfo)
                                    }
                                }
                            })
                        }
                    }
                })
        }
    }
}
