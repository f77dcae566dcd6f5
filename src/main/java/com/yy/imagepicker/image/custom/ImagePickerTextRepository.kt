/*
 * Holds settable picker UI strings, each empty until assigned; initImagePickerConstanceString
 * writes all except crop.
 */
package com.yy.imagepicker.image.custom

object ImagePickerTextRepository {
    var cancel = ""
    var choose = ""
    var allPictures = ""
    var complete = ""
    var preview = ""
    var crop = ""
    var takePhoto = ""
    var hasChoose = ""
    var sdCardPermissionToast = ""
    var cameraPermissionToast = ""
}
