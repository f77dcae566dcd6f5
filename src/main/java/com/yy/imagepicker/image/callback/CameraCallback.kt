/*
 * Receives a camera result as a file path or a failure; handling permission denial is optional.
 */
package com.yy.imagepicker.image.callback

interface CameraCallback {
    fun onSuccess(path: String)
    fun onFail()
    fun onPermissionDenied() {}
}
