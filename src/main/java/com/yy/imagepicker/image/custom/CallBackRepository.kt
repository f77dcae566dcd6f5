/*
 * Declares the callback interfaces that the image picker reports through: the picked image list,
 * size, amount and crop-pixel limit hits, preview clicks, camera-click interception and permission
 * results. Each is a single-purpose listener that the host passes in.
 */
package com.yy.imagepicker.image.custom

import android.app.Activity
import com.yy.imagepicker.image.bean.ImageItem

object CallBackRepository {
    interface IImagePickerCallback{
        fun callback(imageList:ArrayList<ImageItem>?)
    }
    interface ISelectSizeLimitCallback{
        fun onLimitToastUpper(imageItem: ImageItem)
        fun onLimitToastLower(imageItem: ImageItem)
    }
    interface IVideoSelectSizeLimitCallback{
        fun onLimitToastUpper(imageItem: ImageItem)
    }
    interface ISelectAmountLimitCallback{
        fun onLimitToast()
    }
    interface IClickPreviewListener{
        fun onClick()
    }
    /**
     * The interceptor gets an IAgreePermissionListener, so the host answers the camera click
     * through hasAgreePermission.
     */
    interface ICameraInterceptListener{
        fun onClickCamera(activity: Activity, callback: IAgreePermissionListener)
    }
    interface IAgreePermissionListener{
        fun hasAgreePermission(hasAgree :Boolean)
    }
    interface IPermissionRejectCallback{
        fun permissionReject(permission: Array<String>)
    }
    interface ICropPixelLimitCallback{
        fun onLimitToast(imageItem: ImageItem)
    }
}
