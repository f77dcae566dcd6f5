/*
 * Loads images and videos from the device's external MediaStore on an IO coroutine that starts as
 * soon as the object is built, filters the rows, groups them by parent directory, and hands the
 * folder list to the callback on the main thread. The init block queries with a selection from
 * getSelection, sorted newest first by DATE_ADDED. It asks filterIfNeed about each row before
 * reading that row's columns into an ImageItem. An extra folder holding every accepted item is put
 * at index 0. The callback runs once per instance, and only if the query returned a cursor.
 */
package com.yy.imagepicker.image.picker.datasource

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore

import androidx.lifecycle.LifecycleCoroutineScope

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.bean.FolderItem
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.util.CommonUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageDataSource(
    var scope: LifecycleCoroutineScope,
    var contentResolver: ContentResolver,
    var pickerBuilder: ImagePickerBuilder,
    var callback: (ArrayList<FolderItem>) -> Unit
) {

    //获取照片和视频,column必须要按顺序排列，否则获取的时候会很麻烦
    companion object {
        /**
         * Rows are read by position in this array, so each index names a column: 1 is the path, 5
         * the MIME type and 6 DATE_ADDED, which is also the sort key.
         */
        private val MEDIA_TYPE_LIST =
            arrayOf(
                MediaStore.MediaColumns.DISPLAY_NAME,//0，图片名
                MediaStore.MediaColumns.DATA,//1,图片路径
                MediaStore.MediaColumns.SIZE,//2,图片大小
                MediaStore.MediaColumns.WIDTH,//3,图片宽度
                MediaStore.MediaColumns.HEIGHT,//4,图片高度
                MediaStore.MediaColumns.MIME_TYPE,//5,图片类型
                MediaStore.MediaColumns.DATE_ADDED,//6，添加时间
                MediaStore.MediaColumns.DURATION//7,视频时间
            )
    }

    /**
     * Only used inside the init coroutine, where it is closed after the loop finishes.
     */
    private var cursor: Cursor? = null
    private val TAG = "ImageDataSource"

    init {
        // Tied to the lifecycle scope, so the query, the filtering and the callback all stop with
        // that scope.
        scope.launch(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            LogUtil.i(TAG, "start loading data")
            //query
            cursor = contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                MEDIA_TYPE_LIST, getSelection(pickerBuilder), null,
                MEDIA_TYPE_LIST[6] + " DESC"
            )
            // When the cursor is null this stays empty and the callback is never invoked.
            val folderList = arrayListOf<FolderItem>()
            if (cursor != null) {
                val allImageList = arrayListOf<ImageItem>()

                // The size check runs before an item is added. At size 999 the check still passes,
                // one more item makes 1000, and then the loop ends, so at most 1000 items are
                // kept.
                while (cursor?.moveToNext() == true && allImageList.size <= 999) {
                    // filterIfNeed returns true for rows to skip; the != false test also skips the
                    // row if the cursor has become null, because let then yields null.
                    if (cursor?.let { filterIfNeed(it, pickerBuilder) } != false) {
                        continue
                    }

                    val item = ImageItem()
                    try {
                        // A missing column makes getColumnIndexOrThrow throw, and a null string
                        // makes !! throw. The catch below drops just that row.
                        item.name =
                            cursor?.getString(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[0]) ?: 0)!!
                        item.path =
                            cursor?.getString(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[1]) ?: 0)!!
                        // Stored in kilobytes by integer division, so 5000 bytes becomes 4.
                        item.size =
                            (cursor?.getLong(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[2]) ?: 0)
                                ?: 0) / 1024
                        item.width =
                            cursor?.getInt(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[3]) ?: 0)
                                ?: 0
                        item.height =
                            cursor?.getInt(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[4]) ?: 0)
                                ?: 0
                        item.mimeType =
                            cursor?.getString(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[5]) ?: 0)!!
                        item.addTime =
                            cursor?.getLong(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[6]) ?: 0)
                                ?: 0
                        item.duration =
                            cursor?.getLong(cursor?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[7]) ?: 0)
                                ?: 0
                    } catch (e: Exception) {
                        LogUtil.i(TAG, e.toString())
                        continue
                    }
                    // Empty strings are rejected here; null path and MIME were already caught in
                    // filterIfNeed.
                    if (item.mimeType == "" || item.path == "" || item.name == "") {
                        //数据不完整
                        LogUtil.e(TAG, "image is null")
                        continue
                    }

                    // Only images need both dimensions; a video with width 0 is still kept.
                    if (item.mimeType.contains("image") && (item.width == 0 || item.height == 0)) {
                        LogUtil.i(TAG, "width or height = 0")
                        continue
                    }

                    allImageList.add(item)

                    val folder = File(item.path).parentFile
                    val folderItem = FolderItem()
                    folderItem.name = folder?.name ?: ""
                    folderItem.path = folder?.absolutePath ?: ""
                    // contains and indexOf compare with FolderItem.equals. Because rows arrive
                    // newest first, the first item seen in a folder, which becomes its cover, is
                    // that folder's newest accepted item.
                    if (!folderList.contains(folderItem)) {
                        val images = arrayListOf<ImageItem>()
                        images.add(item)
                        folderItem.cover = item
                        folderItem.images = images
                        folderList.add(folderItem)
                    } else {
                        val f = folderList[folderList.indexOf(folderItem)]
                        f.images.add(item)
                    }
                }

                cursor?.close()

                //添加“所有照片”
                val folderItem = FolderItem()
                folderItem.name =
                    CommonUtil.getString(R.string.image_picker_all_picture)
                folderItem.path = "/"
                // getOrNull leaves the cover null when nothing was accepted.
                folderItem.cover = allImageList.getOrNull(0)
                folderItem.images = allImageList
                folderList.add(0, folderItem)

                LogUtil.i(
                    TAG,
                    "load media data finish,duration:${System.currentTimeMillis() - start},sum:${allImageList.size}"
                )

                //回调
                withContext(Dispatchers.Main) {
                    callback.invoke(folderList)
                    LogUtil.i(TAG, "load finish,invoke callback ${folderList.size}")
                }
            }
        }
    }

    /**
     * Returns true when the row must be skipped. Every row is checked on disk, so a row whose file
     * is missing or zero bytes long is dropped even if MediaStore still lists it.
     */
    private fun filterIfNeed(cursor: Cursor, pickerBuilder: ImagePickerBuilder): Boolean {
        //data为空，mimeType为空，跳过
        var path: String? = null
        var imageMime: String? = null
        try {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MEDIA_TYPE_LIST[1]))
            imageMime = cursor.getString(cursor.getColumnIndexOrThrow(MEDIA_TYPE_LIST[5]))
        } catch (e: Exception) {
            LogUtil.e(TAG, e.toString())
            return true
        }

        if (imageMime == null) {
            LogUtil.e(TAG, "imageMime is null")
            return true
        }

        if (path == null) {
            LogUtil.e(TAG, "path is null")
            return true
        }

        //文件不存在
        val file = File(path)
        if (!file.exists() || file.length() <= 0) {
            LogUtil.e(TAG, "file isn't exists")
            return true
        }

        if (pickerBuilder.pickerParam.filterGif) {
            if (imageMime.contains("gif")) {
                LogUtil.e(TAG, "need filter gif")
                return true
            }
        }

        // These checks test the MIME text against the mode: PICTURE drops videos, while VIDEO and
        // SMALL_VIDEO drop anything that isn't a video. MULTI and DYNAMIC reach none of these
        // checks.
        if (arrayOf(Mode.PICTURE).contains(pickerBuilder.pickerParam.mode) &&
            imageMime.contains("video")
        ) {
            LogUtil.e(TAG, "filter video")
            return true
        }

        if (arrayOf(Mode.VIDEO, Mode.SMALL_VIDEO).contains(pickerBuilder.pickerParam.mode) &&
            !imageMime.contains("video")
        ) {
            LogUtil.e(TAG, "only video，filter no video")
            return true
        }

        return false
    }


    /**
     * Builds the SQL WHERE clause on MEDIA_TYPE. MULTI and DYNAMIC join the image and video types
     * with OR, so both kinds come back in one query.
     */
    private fun getSelection(pickerBuilder: ImagePickerBuilder): String {
        return when (pickerBuilder.pickerParam.mode) {
            Mode.PICTURE -> MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            Mode.VIDEO, Mode.SMALL_VIDEO -> MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            Mode.MULTI, Mode.DYNAMIC -> MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        }
    }
}
