/*
 * Loads the device's video files from MediaStore through a CursorLoader and groups them into
 * folders by parent directory. Creating the object registers this class with the activity's
 * LoaderManager, which then calls onCreateLoader and later onLoadFinished with a cursor.
 * onLoadFinished reads the cursor on the IO dispatcher inside the activity's lifecycleScope,
 * builds one ImageItem per existing non-empty file, and puts an all-videos folder first. It then
 * switches to the main thread to give the same list to ImagePicker and to the callback;
 * videoFolders is cleared at the start of each run, and hasLoad lets only the first cursor
 * through.
 */
package com.yy.imagepicker.image

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.yy.imagepicker.image.bean.ImageFolder
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.custom.ImagePickerTextRepository
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Please use MediaDataSource
 */
@Deprecated(message = "使用了MediaDataSource替代")
class VideoDataSource(
    private val activity: FragmentActivity,
    var callback: (List<ImageFolder>) -> Unit
) : LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Filled by the IO coroutine and then read on the main thread; the same list object is passed
     * to ImagePicker and to the callback.
     */
    private val videoFolders: ArrayList<ImageFolder> = ArrayList()
    /**
     * Set by the first onLoadFinished, so later cursor deliveries for the same loader are logged
     * and dropped.
     */
    private var hasLoad: Boolean = false

    companion object {
        const val VIDEO = 0x02
        /**
         * onLoadFinished and the sort clause read columns by index, so index 6 must stay
         * DATE_ADDED and index 7 must stay DURATION.
         */
        private val VIDEO_PROJECTION: Array<String> = arrayOf(
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION    // 播放时常
        )
    }


    interface OnVideosLoadedListener {
        fun onVideosLoaded(videoFolders: List<ImageFolder>?)
    }

    init {
        // Runs during construction, so the loader starts as soon as the object exists; initLoader
        // reuses an existing loader with id VIDEO in this activity's LoaderManager.
        LoaderManager.getInstance(activity).initLoader(VIDEO, null, this)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // No selection is given, so every external video row is returned, sorted by DATE_ADDED
        // descending so that the newest comes first.
        return CursorLoader(
            activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            VIDEO_PROJECTION, null, null, "${VIDEO_PROJECTION[6]} DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        // A cursor delivered again, for example after the media store changes, is ignored rather
        // than rebuilt.
        if (hasLoad) {
            Log.e("ImageDataSource", "hasload:${hasLoad}or");
            return
        }
        hasLoad = true;
        // Cursor reading and file checks run off the main thread, and the coroutine is cancelled
        // when the activity's lifecycle ends.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            videoFolders.clear()
            if (data != null) {
                val images = ArrayList<ImageItem>()
                val imageNewItems = ArrayList<ImageItem>()
                if (videoFolders.size > 0) {
                    imageNewItems.addAll(videoFolders[0].images)
                }
                var lastIndexNew = imageNewItems.size
                var lastIndex = 0
                // Checking isActive on each row stops the scan soon after cancellation instead of
                // reading the whole cursor.
                while (isActive && data.moveToNext()) {
                    val imageName = data.getString(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[0])
                    )
                    val imagePath = data.getString(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[1])
                    )
                    val file = File(imagePath)
                    // Rows whose file is missing or empty are skipped, so they appear in no
                    // folder.
                    if (!file.exists() || file.length() <= 0) {
                        continue
                    }
                    // Integer division turns bytes into whole kilobytes, so 1536 bytes gives 1 and
                    // anything under 1024 bytes gives 0.
                    val imageSize: Long = data.getLong(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[2])
                    )/1024
                    val imageWidth = data.getInt(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[3])
                    )
                    val imageHeight = data.getInt(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[4])
                    )
                    val imageMimeType = data.getString(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[5])
                    )
                    val imageAddTime = data.getLong(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[6])
                    )
                    val videoProjection = data.getLong(
                        data.getColumnIndexOrThrow(VIDEO_PROJECTION[7])
                    )

                    val imageItem = ImageItem()
                    imageItem.name = imageName
                    imageItem.path = imagePath
                    imageItem.size = imageSize
                    imageItem.width = imageWidth
                    imageItem.height = imageHeight
                    imageItem.mimeType = imageMimeType
                    imageItem.addTime = imageAddTime
                    imageItem.duration = videoProjection
                    images.add(imageItem)

                    if(lastIndex != lastIndexNew) {
                        // Insert before the first existing item that was added earlier
                        for (i in lastIndex until lastIndexNew) {
                            val imageItemNew = imageNewItems[i]
                            if (imageItemNew.addTime < imageAddTime) {
                                videoFolders[0].images.add(
                                    videoFolders[0].images.indexOf(imageItemNew),
                                    imageItem
                                )
                                lastIndex = i
                                break
                            }
                            if(i == lastIndexNew-1){
                                videoFolders[0].images.add(imageItem)
                                lastIndex = lastIndexNew
                                break
                            }
                        }
                        continue
                    }
                    val imageFile = File(imagePath)
                    val imageParentFile = imageFile.parentFile
                    // The lookup is a linear search over the folders built so far, keyed on the
                    // parent directory's absolute path.
                    val existingFolder =
                        videoFolders.firstOrNull { it.path == imageParentFile.absolutePath }
                    if (existingFolder != null) {
                        existingFolder.images.add(imageItem)
                        continue
                    }
                    // Only the first video seen in a directory creates its folder, and that video
                    // is its cover; because rows arrive newest first, it is the newest video in
                    // that directory.
                    val imageFolder = ImageFolder()
                    imageFolder.contentType = "vnd.android.cursor.dir/image"
                    imageFolder.name = imageParentFile.name
                    imageFolder.path = imageParentFile.absolutePath
                    val imageItems: ArrayList<ImageItem> = ArrayList()
                    imageItems.add(imageItem)
                    imageFolder.cover = imageItem
                    imageFolder.images = imageItems
                    // Setting both counters to 1 keeps later rows out of the ordering branch above;
                    // this block creates one folder per directory.
                    lastIndex = 1
                    lastIndexNew = 1
                    videoFolders.add(imageFolder)
                }
                // Throws if the coroutine was cancelled during the loop, so a partial result is
                // never delivered.
                ensureActive()
                // The all-videos folder is added only when at least one row passed the file
                // checks; otherwise only the per-directory folders, possibly none, are delivered.
                if (data.count > 0 && images.size > 0) {
                    val allImagesFolder = ImageFolder()
                    allImagesFolder.contentType = "vnd.android.cursor.dir/video"
                    // A non-empty name from ImagePickerTextRepository takes precedence over the
                    // all_photo string resource.
                    if (ImagePickerTextRepository.allPictures.length != 0) {
                        allImagesFolder.name =
                            ImagePickerTextRepository.allPictures
                    } else {
                        allImagesFolder.name = activity.resources.getString(R.string.all_photo)
                    }
                    allImagesFolder.path = "/"
                    // images keeps cursor order, so images[0] is the newest surviving video.
                    allImagesFolder.cover = images[0]
                    allImagesFolder.images = images
                    // Inserted at index 0 so the all-videos folder comes before every
                    // per-directory folder.
                    videoFolders.add(0, allImagesFolder)
                }
                // Returns the cursor to its first row after the scan has moved it past the end.
                data.moveToFirst()
                val endTime = System.currentTimeMillis()
                Log.i(
                    "ImageDataSource",
                    "time consuming:" + (endTime - startTime) + "size：" + videoFolders.size
                )
                // ImagePicker and the callback are called on the main thread, after all folders
                // are built.
                withContext(Dispatchers.Main) {
                    ImagePicker.getInstance().addImageFolders(videoFolders)
                    callback.invoke(videoFolders)
                    Log.i("onLoadFinished", "imageFolders" + videoFolders.size)
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        println("--------")
    }

}
