/*
 * Holds one globally settable permission implementation and forwards each permission request to it
 * unchanged.
 */
package com.yy.imagepicker.image.permission

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity

@SuppressLint("StaticFieldLeak")
object PermissionUtil {

    var permissionImpl : IPermission? = null
        set(value) {
            field = value
        }

    /**
     * 申请权限
     * @param activity 依赖组件，用来申请权限的。
     * @param permission 权限名称
     * @param callback 回调
     */
    fun registerPermission(
        activity: FragmentActivity,
        permission: Array<String>,
        callback: IPermission.IPermissionCallback
    ) {
        // When no implementation has been set, the request is silently dropped and no callback
        // method is ever invoked.
        permissionImpl?.registerPermission(activity, permission, callback)
    }
}
