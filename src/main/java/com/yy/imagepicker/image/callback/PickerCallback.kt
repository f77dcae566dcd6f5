/*
 * Receives picked items; cancel and permission denial both default to doing nothing.
 */
package com.yy.imagepicker.image.callback

import com.yy.imagepicker.image.bean.ImageItem

interface PickerCallback {
    fun onSuccess(items: ArrayList<ImageItem>)
    fun onCancel() {}
    fun onPermissionDenied() {}
}
