/*
 * Binds an image grid cell: it loads the thumbnail, shows a mask and a checked icon when the item
 * is in the selected list, hides the checkbox in single-select mode and shows a size-limit overlay
 * when the item can't be selected. The tap callbacks receive this holder, so the caller can look
 * up the cell's position.
 */
package com.yy.imagepicker.image.picker.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.util.GlideUtil
import com.yy.imagepciker.image.R

class ImageViewHolder(val view: View) : BaseViewHolder(view) {
    private val thumbIv by lazy {
        view.findViewById<ImageView>(R.id.iv_thumb)
    }
    private val checkIv by lazy {
        view.findViewById<ImageView>(R.id.iv_check)
    }
    private val maskVw by lazy {
        view.findViewById<View>(R.id.vw_mask_selected)
    }
    private val sizeLimitFl by lazy {
        view.findViewById<FrameLayout>(R.id.fl_size_limit)
    }
    override fun bind(item: ImageItem, param: PickerParam) {
        GlideUtil.loadImage(thumbIv,item.path)
        // Selection is read from param.selectedImage on each bind, so recycled cells show the
        // current state.
        setSelectStatus(param.selectedImage.contains(item))
        if (!param.multiSelectAble) {
            checkIv.visibility = View.GONE
        }
        if (!param.checkSelectAbleStatus(item)) {
            sizeLimitFl.visibility = View.VISIBLE
        } else {
            sizeLimitFl.visibility = View.GONE
        }

    }

    override fun setSelectStatus(isSelected: Boolean) {
        if (isSelected) {
            maskVw.visibility = View.VISIBLE
            checkIv.setImageResource(R.drawable.image_ic_check_box_select)
        }else {
            maskVw.visibility = View.GONE
            checkIv.setImageResource(R.drawable.image_ic_check_box_no_select)
        }
    }
    /**
     * A tap anywhere on the cell goes to the preview callback, while setSelectListen handles taps
     * on the checkbox only.
     */
    fun setPreviewListen(listen: (holder:BaseViewHolder) -> Unit) {
        view.setOnClickListener {
            listen.invoke(this)
        }
    }
    fun setSelectListen(listen: (holder:BaseViewHolder) -> Unit) {
        checkIv.setOnClickListener {
            listen.invoke(this)
        }
    }

}
