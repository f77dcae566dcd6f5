/*
 * Holder for the camera cell: it shows no item data or selection state, and only forwards taps on
 * the whole cell to a callback set through setClickListen.
 */
package com.yy.imagepicker.image.picker.viewholder

import android.view.View

import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam

class CameraViewHolder(val view: View)  : BaseViewHolder(view) {
    override fun bind(item: ImageItem, param: PickerParam) {
    }

    override fun setSelectStatus(isSelected: Boolean) = Unit

    fun setClickListen(listen:()->Unit) {
        view.setOnClickListener {
            listen.invoke()
        }
    }
}
