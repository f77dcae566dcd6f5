/*
 * Launches the picker screen for one stored parameter set and hands its result to the callback
 * kept in that set. The set lives in ImagePickerBuilder.pickerParamPools under cropParamKey, which
 * the caller must assign before the fragment is created; the key is saved and restored so a
 * recreated fragment finds the same entry. A successful result has each selected item's width and
 * height corrected for rotation, then goes to onSuccess, while any other result goes to onCancel.
 * The pool entry is removed when the fragment is destroyed for good.
 */
package com.yy.imagepicker.image.transit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.picker.PickerActivity
import com.yy.imagepicker.image.util.BitmapUtil
import com.yy.imagepicker.image.util.VideoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PickerTransitFragment : Fragment() {

    companion object {
        val TAG: String = PickerTransitFragment::class.java.simpleName
        /**
         * Matched in onActivityResult to recognise the picker's result.
         */
        private const val sRequestCode = 9882
    }

    /**
     * Defaults to 0, so an unassigned key looks up whatever is pooled under 0, or nothing.
     */
    var cropParamKey: Long = 0

    private var imagePickerBuilder: ImagePickerBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restored before the pool lookup below so the lookup uses the original key.
            cropParamKey = savedInstanceState.getLong("cropParamKey", cropParamKey)
        }
        // May be null when no entry exists; every later use goes through safe calls, so the
        // callbacks are then skipped silently.
        imagePickerBuilder = ImagePickerBuilder.pickerParamPools[cropParamKey]
        // Only a first creation launches the picker; after recreation the earlier picker is still
        // running and its result still arrives here.
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(
                    context,
                    PickerActivity::class.java
                ).apply { putExtra("keyParamKey", cropParamKey) },
                sRequestCode
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("cropParamKey", cropParamKey)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept while the host is only being recreated for a configuration change.
        if (activity?.isChangingConfigurations != true) {
            ImagePickerBuilder.pickerParamPools.remove(cropParamKey)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A mismatched request code is treated like a cancelled result and also calls onCancel.
        if (requestCode == sRequestCode && resultCode == Activity.RESULT_OK) {
            val list: ArrayList<ImageItem> =
                imagePickerBuilder?.pickerParam?.selectedImage ?: arrayListOf()
            GlobalScope.launch(Dispatchers.Main) {
                list.forEach {
                    // For a non-GIF image turned 90 or 270 degrees, landscape sizes are swapped,
                    // e.g. 4000x3000 becomes 3000x4000; sizes that are already portrait are left
                    // alone.
                    if (it.mimeType.startsWith("image") && !it.mimeType.endsWith("gif")) {
                        val degree = BitmapUtil.getBitmapDegree(it.path)
                        if (degree == 90 || degree == 270) {
                            if (it.width > it.height) {
                                val t = it.width
                                it.width = it.height
                                it.height = t
                            }
                        }
                    } else if (it.mimeType.startsWith("video")) {
                        // When the metadata can't be read this is null and the item keeps its
                        // stored sizes; otherwise a 1920x1080 video with rotation 90 ends up 1080
                        // wide and 1920 high.
                        val videoInfo = VideoUtil.getVideoWH(it.path)
                        // a video rotated by 90 or 270 degrees has its width and height swapped
                        val width =
                            if (videoInfo != null && (videoInfo.rotation == 90 || videoInfo.rotation == 270)) videoInfo.height else videoInfo?.width
                                ?: it.width
                        val height =
                            if (videoInfo != null && (videoInfo.rotation == 90 || videoInfo.rotation == 270)) videoInfo.width else videoInfo?.height
                                ?: it.height
                        it.width = width
                        it.height = height
                    }
                }
                // The callback runs on a background dispatcher, so a caller that touches views
                // must switch back to the main thread itself.
                withContext(Dispatchers.Default) {
                    imagePickerBuilder?.pickerParam?.callback?.onSuccess(list)
                    LogUtil.i(TAG, "onActivityResult onSuccess ${list.size}")
                }
            }
        } else {
            imagePickerBuilder?.pickerParam?.callback?.onCancel()
            LogUtil.i(TAG, "onActivityResult onCancel")
        }

    }
}
