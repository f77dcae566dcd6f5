/*
 * Shows one preview page, inflating its layout once and resetting its child views on every bind,
 * so a reused instance shows only the new item. bind loads the item's path into the zoomable photo
 * view and shows the play icon and play area only when the MIME type contains "video". It also
 * shows the size-limit overlay when the picker parameters report the item as not selectable.
 * Tapping the play area passes the item's path to previewVideoListen.
 */
package com.yy.imagepicker.image.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.yy.imagepciker.image.R
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.preview.view.photoview.PhotoView
import com.yy.imagepicker.image.util.GlideUtil

import kotlin.jvm.JvmOverloads

internal class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.image_item_preview, this, true)
    }

    fun bind(item: ImageItem, param: PickerParam) {
        findViewById<PhotoView>(R.id.pv_photoview).enable()
        GlideUtil.loadImage(findViewById<PhotoView>(R.id.pv_photoview), item.path)
        if (item.mimeType.contains("video")) {
            findViewById<ImageView>(R.id.iv_player).visibility = View.VISIBLE
            findViewById<View>(R.id.vw_video_player).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_player).visibility = View.GONE
            findViewById<View>(R.id.vw_video_player).visibility = View.GONE

        }
        if (param.checkSelectAbleStatus(item)) {
            findViewById<FrameLayout>(R.id.fl_size_limit).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.fl_size_limit).visibility = View.VISIBLE
        }
        // The listener is replaced on each bind so a reused view reports its latest item, and
        // previewVideoListen is read at tap time, so it may be assigned after bind.
        findViewById<View>(R.id.vw_video_player).setOnClickListener {
            previewVideoListen?.invoke(item.path)
        }
    }

    var previewVideoListen: ((String) -> Unit)? = null
}
