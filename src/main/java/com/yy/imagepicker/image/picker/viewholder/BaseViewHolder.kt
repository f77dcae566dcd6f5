/*
 * Shared contract that lets the adapter bind any grid cell to an item and its picker settings, and
 * toggle the cell's selection look.
 */
package com.yy.imagepicker.image.picker.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view){
    abstract fun bind(item: ImageItem, param: PickerParam)
    abstract fun setSelectStatus(isSelected:Boolean)
}
