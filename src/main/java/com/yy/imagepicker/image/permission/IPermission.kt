/*
 * Defines a pluggable permission requester whose result arrives through one of three callback
 * outcomes: success, cancel or never ask again.
 */
package com.yy.imagepicker.image.permission

import androidx.fragment.app.FragmentActivity

interface IPermission {

    fun registerPermission(
        activity: FragmentActivity,
        permission: Array<String>,
        callback: IPermissionCallback
    )

    interface IPermissionCallback{

        fun onSuccess()

        fun onCancel()

        fun onNeverAskAgain()
    }

}
