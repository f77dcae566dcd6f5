/*
 * Feeds a media grid in which each cell is a camera tile, an image, a video or a short video,
 * chosen from the item's mime type and the builder's mode. setData replaces the whole list and
 * redraws it. getItemViewType picks the cell kind, and onCreateViewHolder inflates a row whose
 * height is a third of the screen width. onBindViewHolder wires each holder's taps to the three
 * callback fields. pickerBuilder must be set before binding, or cells stay unbound.
 */
package com.yy.imagepicker.image.picker.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.picker.viewholder.BaseViewHolder
import com.yy.imagepicker.image.picker.viewholder.CameraViewHolder
import com.yy.imagepicker.image.picker.viewholder.ImageViewHolder
import com.yy.imagepicker.image.picker.viewholder.ShortVideoViewHolder
import com.yy.imagepicker.image.picker.viewholder.VideoViewHolder
import com.yy.imagepicker.image.util.CommonUtil

class PickerItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_IMAGE = 0
        private const val TYPE_CAMERA = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_SHORT_VIDEO = 3
    }

    private val imageData = ArrayList<ImageItem>()
    /**
     * Computed once when the adapter is built: a 1080 px wide screen gives cells 360 px tall.
     */
    private val imageWidth = (CommonUtil.getScreenWidth() / 3)
    /**
     * Read at view-type and bind time. While it is null, videos never get the short-video type and
     * onBindViewHolder returns without binding.
     */
    var pickerBuilder: ImagePickerBuilder? = null

    /**
     * Gets the tapped item and its holder, both for select toggles and, in single-select mode, for
     * taps on the cell body.
     */
    var clickSelectOrNoSelect: ((ImageItem, BaseViewHolder) -> Unit)? = null
    var clickPreview: ((ImageItem) -> Unit)? = null
    var clickCamera: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        val imageItem = imageData[position]
        // These are substring tests, so "video/mp4" makes a video cell. Because "camera" is
        // checked first, a mime type containing both words maps to the camera tile.
        return if (imageItem.mimeType.contains("camera")) {
            TYPE_CAMERA
        } else if (imageItem.mimeType.contains("video")) {
            // In SMALL_VIDEO mode videos use the short-video layout; in any other mode, or with no
            // builder, they use the standard video layout.
            if (pickerBuilder?.pickerParam?.mode == Mode.SMALL_VIDEO) {
                return TYPE_SHORT_VIDEO
            }
            return TYPE_VIDEO
        } else {
            TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A recycled holder bound here keeps its previous content and listeners until pickerParam
        // exists.
        val pickerParam = pickerBuilder?.pickerParam ?: return
        val imageItem = imageData[position]
        if (holder is ImageViewHolder) {
            holder.bind(imageItem, pickerParam)
            holder.setSelectListen {
                clickSelectOrNoSelect?.invoke(imageItem, it)
            }
            // In multi-select mode a body tap opens the preview. In single-select mode it counts
            // as a selection and passes the holder the listener supplies.
            holder.setPreviewListen {
                if (pickerParam.multiSelectAble) {
                    clickPreview?.invoke(imageItem)
                } else {
                    clickSelectOrNoSelect?.invoke(imageItem, it)
                }
            }
        } else if (holder is VideoViewHolder) {
            holder.bind(imageItem, pickerParam)
            holder.setSelectListen {
                clickSelectOrNoSelect?.invoke(imageItem, it)
            }
            holder.setPreviewListen {
                if (pickerParam.multiSelectAble) {
                    clickPreview?.invoke(imageItem)
                } else {
                    clickSelectOrNoSelect?.invoke(imageItem, it)
                }
            }
        } else if (holder is ShortVideoViewHolder) {
            holder.bind(imageItem, pickerParam)
            holder.setSelectListen {
                clickSelectOrNoSelect?.invoke(imageItem, it)
            }
            holder.setPreviewListen {
                if (pickerParam.multiSelectAble) {
                    clickPreview?.invoke(imageItem)
                } else {
                    clickSelectOrNoSelect?.invoke(imageItem, it)
                }
            }
        } else if (holder is CameraViewHolder) {
            // The camera tile ignores its item and only forwards the tap.
            holder.setClickListen {
                clickCamera?.invoke()
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CAMERA -> {
                // The view is inflated with no parent, so the root's XML layout params are
                // dropped. The next line therefore sets full width and imageWidth height
                // explicitly.
                val view: View =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.image_item_camera, null, false)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth)
                CameraViewHolder(view)
            }
            TYPE_VIDEO -> {
                val view: View =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.image_item_video, null, false)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth)
                VideoViewHolder(view)
            }
            TYPE_SHORT_VIDEO -> {
                val view: View =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.image_item_short_video, null, false)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth)
                ShortVideoViewHolder(view)
            }
            else -> {
                // TYPE_IMAGE and any unexpected type fall through to the image cell.
                val view: View =
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.image_item_image, null, false)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageWidth)
                ImageViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return imageData.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<ImageItem>) {
        // Copies the caller's elements into the adapter's own list, so later edits to the caller's
        // list are not shown until setData runs again. The full notify then redraws every cell.
        imageData.clear()
        imageData.addAll(list)
        notifyDataSetChanged()
    }

}
