/*
 * Loads the device's media on an IO coroutine tied to the activity's lifecycle, starting as soon
 * as the object is built. It reads MediaStore rows, filters them by ImagePicker's GIF, video and
 * short-video settings, and groups the surviving items by their parent directory. A combined
 * folder of every item is put first. The finished list is stored in ImagePicker and passed to
 * callback on the main thread.
 */
package com.yy.imagepicker.image

import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.yy.imagepicker.image.bean.ImageFolder
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.custom.ImagePickerTextRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaDataSource(
    private val activity: FragmentActivity,
    var callback: (List<ImageFolder>) -> Unit
) {

    /**
     * Cursor kept as a field across the loop; it is closed only after all rows are read, and only
     * when the query returned one.
     */
    private var data: Cursor? = null
    private var TAG = "MediaDataSource"

    companion object {
        /**
         * Later code reads columns by index into this array, so reordering it changes which value
         * lands in which field. Index 6 (DATE_ADDED) is both the sort key and addTime.
         */
        private val MEDIA_TYPE_LIST =
            arrayOf(
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.MediaColumns.DURATION
            )
    }

    init {
        activity.lifecycleScope.launch((Dispatchers.IO)) {

            val requestInitTime = System.currentTimeMillis()
            val imageFolders: ArrayList<ImageFolder> = ArrayList()
            val cr = activity.contentResolver
            // In short-video mode only videos are queried. Otherwise images are queried, plus
            // videos unless isFilterVideo is set.
            val selection = if (ImagePicker.getInstance().isShortVideo()) {
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            } else {
                (MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                        (if (!ImagePicker.getInstance().isFilterVideo()) {
                            " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        } else ""))
            }
            // Rows come newest first by DATE_ADDED, so the first item added anywhere is also the
            // newest there.
            data = cr.query(
                MediaStore.Files.getContentUri("external"),
                MEDIA_TYPE_LIST,
                selection,
                null,
                MEDIA_TYPE_LIST[6] + " DESC"
            )
            if (data != null) {
                val ii: ArrayList<ImageItem> = ArrayList()
                while (true) {
                    // Stops when the rows run out, and also if the cursor field is null.
                    if (data?.moveToNext() != true) {
                        break
                    }


                    Log.i(TAG, "data is not null " + data)

                    var imagePath: String?
                    var imageMimeType: String?
                    try {
                        // getColumnIndexOrThrow throws when a column is absent; the catch below
                        // then skips just this row.
                        imagePath =
                            data?.getString(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[1]) ?: 0)
                        imageMimeType =
                            data?.getString(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[5]) ?: 0)
                    } catch (e: Exception) {
                        continue
                    }

                    Log.i(TAG, "imageMimeType " + imageMimeType)

                    if (imagePath == null) continue
                    val file = File(imagePath)
                    // Drops entries whose file no longer exists on disk or has zero length.
                    if (!file.exists() || file.length() <= 0) {
                        continue
                    }
                    // A null MIME type becomes empty, so the GIF and video filters never match it.
                    // In short-video mode such a row is skipped by the next check.
                    if (imageMimeType == null) imageMimeType = ""
                    if (ImagePicker.getInstance()
                            .isFilterGif() && imageMimeType.contains("gif")
                    ) continue
                    if (ImagePicker.getInstance()
                            .isFilterVideo() && imageMimeType.contains("video")
                    ) continue
                    // Short-video mode also checks the MIME string itself, on top of the query's
                    // media-type selection.
                    if (ImagePicker.getInstance()
                            .isShortVideo() && !imageMimeType.contains("video")
                    ) continue
                    val item = ImageItem()
                    try {
                        item.name =
                            data?.getString(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[0]) ?: 0) ?: ""
                        item.path = imagePath
                        // Size is stored in KB by integer division: 2048 bytes gives 2, and 1023
                        // bytes gives 0.
                        item.size =
                            (data?.getLong(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[2]) ?: 0) ?: 0L) / 1024
                        item.width =
                            data?.getInt(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[3]) ?: 0) ?: 0
                        item.height =
                            data?.getInt(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[4]) ?: 0) ?: 0
                        item.mimeType = imageMimeType
                        item.addTime =
                            data?.getLong(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[6]) ?: 0) ?: 0L
                        item.duration =
                            data?.getLong(data?.getColumnIndexOrThrow(MEDIA_TYPE_LIST[7]) ?: 0) ?: 0L
                    } catch (e: Exception) {
                        continue
                    }



                    Log.i(TAG, "imageItem" + item.mimeType)
                    // Every surviving item goes into the combined list before being assigned to
                    // its own folder.
                    ii.add(item)

                    //不同文件夹的数据分开
                    val pic = File(imagePath)
                    val parentFile = pic.parentFile
                    val imageFolder = ImageFolder()
                    imageFolder.name = parentFile?.name
                    imageFolder.path = parentFile?.absolutePath
                    // Folders are matched through ImageFolder's equals. The first item seen for a
                    // folder, which is the newest, becomes its cover.
                    if (!imageFolders.contains(imageFolder)) {
                        val images: ArrayList<ImageItem> = ArrayList()
                        images.add(item)
                        imageFolder.cover = item
                        imageFolder.images = images
                        imageFolders.add(imageFolder)
                    } else {
                        imageFolders[imageFolders.indexOf(imageFolder)].images.add(item)
                    }
                }
                // The combined folder is added only when at least one item passed the filters. It
                // uses path "/" and takes its cover from the newest item.
                if (data?.count ?: 0 > 0 && ii.size > 0) {
                    val imageFolder = ImageFolder()
                    // Text from ImagePickerTextRepository takes priority over the string resource
                    // when it is non-empty.
                    if (ImagePickerTextRepository.allPictures.isNotEmpty()) {
                        imageFolder.name = ImagePickerTextRepository.allPictures
                    } else {
                        imageFolder.name = activity.resources.getString(R.string.ip_all_pictures)
                    }
                    imageFolder.path = "/"
                    imageFolder.cover = ii[0]
                    imageFolder.images = ii
                    imageFolders.add(0, imageFolder)
                }
                data?.close()
            }
            val loadTime = System.currentTimeMillis() - requestInitTime
            Log.i("ImageDataSource", "time consuming:$loadTime" + "size：" + imageFolders.size)

            // The result is delivered even when the query returned no cursor, in which case the
            // list is empty.
            withContext(Dispatchers.Main) {
                ImagePicker.getInstance().addImageFolders(imageFolders)
                callback.invoke(imageFolders)
                Log.i("onLoadFinished", "imageFolders" + imageFolders.size)
            }
        }


    }

}
