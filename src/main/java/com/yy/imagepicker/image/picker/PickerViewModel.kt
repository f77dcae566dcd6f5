/*
 * Keeps the picker's folder list and current folder index in a shared builder, and publishes the
 * chosen folder and its image list as LiveData. loadData must run first: it stores the builder and
 * starts the data source, whose callback appends the loaded folders and then refreshes the
 * published values. selectFolder and upDataFromCamera change the builder's folder index and
 * refresh the values the same way.
 */
package com.yy.imagepicker.image.picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope

import com.yy.imagepicker.image.base.BaseActivity
import com.yy.imagepicker.image.bean.FolderItem
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.picker.datasource.ImageDataSource

import java.util.ArrayList

class PickerViewModel : ViewModel() {

    private val TAG = "PickerViewModel"
    private var pickerBuilder: ImagePickerBuilder? = null
    val curFolderItem = MutableLiveData<FolderItem>()
    val curImageList = MutableLiveData<ArrayList<ImageItem>>()

    private fun upDataCurImageList() {
        val builder = pickerBuilder ?: return
        // Returns without publishing anything when the folder list is null or the index is out of
        // range, for example index 3 with only two folders.
        val curFolderItem = builder.allFolder?.let { it.getOrElse(builder.curFolderIndex) { null } } ?: return
        val imageList = ArrayList<ImageItem>()
        if (builder.pickerParam.showCamera)
            // The camera entry is a placeholder item placed at position 0, ahead of the folder's
            // real images.
            imageList.add(ImageItem(mimeType = "camera"))
        imageList.addAll(curFolderItem.images)
        this.curFolderItem.value = curFolderItem
        curImageList.value = imageList
    }

    fun loadData(activity: BaseActivity, pickerBuilder: ImagePickerBuilder) {
        this.pickerBuilder = pickerBuilder
        ImageDataSource(
            activity.lifecycleScope,
            activity.contentResolver,
            pickerBuilder
        ) {
            this.pickerBuilder?.allFolder?.addAll(it)
            upDataCurImageList()
            LogUtil.i(TAG, "load data : ${it.size}")
        }
    }

    fun selectFolder(index: Int) {
        pickerBuilder?.curFolderIndex = index
        upDataCurImageList()
    }

    fun upDataFromCamera(file : String) {
        // The new photo is put at the head of the first folder and added to the selection, and
        // that folder is then shown. With no folders the call does nothing.
        val folder = pickerBuilder?.allFolder?.getOrElse(0) { null }
        if (folder != null) {
            val imageItem = ImageItem(path = file, mimeType = "image/png")
            folder.images.add(0, imageItem)
            pickerBuilder?.pickerParam?.selectedImage?.add(imageItem)
            pickerBuilder?.curFolderIndex = 0
            upDataCurImageList()
        }
    }
}
