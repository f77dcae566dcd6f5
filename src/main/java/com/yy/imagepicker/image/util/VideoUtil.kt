/*
 * Reads a video's width, height, rotation and duration with MediaMetadataRetriever, and opens a
 * video file in an external player. getVideoWH returns null if any of these values can't be read,
 * and PickerTransitFragment then keeps the sizes it already has. previewVideo shares the file
 * through FileProvider on Android N and later and uses a plain file URI before that.
 */
package com.yy.imagepicker.image.util

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.yy.imagepicker.image.ImageFileProvider
import com.yy.imagepicker.image.base.BaseActivity
import com.yy.imagepicker.image.log.LogUtil
import java.io.File

object VideoUtil {

    private var TAG = VideoUtil::class.java.simpleName

    /**
     * Width and height are as stored in the file, not turned; callers swap them when rotation is
     * 90 or 270.
     */
    class VideoInfo(
        var path: String,
        var width: Int,
        var height: Int,
        // 视频旋转角度
        var rotation: Int,
        var duration: Long
    )

    fun getVideoWH(path: String): VideoInfo? {
        var videoWH: VideoInfo?
        val av = MediaMetadataRetriever()
        /**
         * A missing key fails the `!!` and a non-numeric value fails parsing; both are caught and
         * give null, and the retriever is released in every case.
         */
        try {
            av.setDataSource(path)
            val videoWidth = Integer.parseInt(
                av.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                )!!
            )
            val videoHeight = Integer.parseInt(
                av.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                )!!
            )
            val rotation = Integer.parseInt(
                av.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                )!!
            )
            // The duration metadata is in milliseconds, so multiplying by 1000 gives microseconds,
            // e.g. 2500 ms becomes 2,500,000.
            val duration = java.lang.Long.parseLong(
                av.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )!!
            ) * 1000L
            videoWH = VideoInfo(path, videoWidth, videoHeight, rotation, duration)
        } catch (e: Exception) {
            videoWH = null
        } finally {
            try {
                av.release()
            } catch (e: Exception) {
            }
        }
        return videoWH
    }

    /**
     * Any failure, such as no app to handle the intent or a path that FileProvider doesn't cover,
     * is logged and swallowed.
     */
    fun previewVideo(activity: BaseActivity, filePath: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val file = File(filePath)
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    activity,
                    ImageFileProvider.getFileProviderName(activity), file
                )
                // The assignment replaces all flags; read permission lets the player open the
                // content URI.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            } else {
                uri = Uri.fromFile(file)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.setDataAndType(uri, "video/*")
            activity.startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e(TAG, "previewVideo exception : $e")
        }
    }
}
