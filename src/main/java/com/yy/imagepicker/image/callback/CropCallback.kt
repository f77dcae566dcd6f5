/*
 * Receives a crop result as a path or a failure; handling permission denial is optional.
 */
package com.yy.imagepicker.image.callback

interface CropCallback {
    fun onSuccess(path: String)
    fun onFail()
    fun onPermissionDenied() {}
}
