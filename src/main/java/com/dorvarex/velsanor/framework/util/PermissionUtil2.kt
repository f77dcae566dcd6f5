/*
 * Checks and requests the overlay permission, choosing the method by API level and ROM.
 * hasOverlayPermission is the entry point. On API 23 and above it asks Settings.canDrawOverlays,
 * unless RomUtils2.isSpecialRom() is true, in which case it calls checkOpApi19. Below 23 it calls
 * checkOpReflect. Both checkOp helpers call AppOpsManager.checkOp by reflection and return false
 * when their try block throws.
 */
package com.dorvarex.velsanor.framework.util

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.provider.Settings
import com.yy.simpleui.floatwindow.FloatActivity
import com.yy.simpleui.floatwindow.Miui
import com.yy.simpleui.floatwindow.PermissionListener
import app.log3.Logger2
import java.lang.reflect.Method

object PermissionUtil2 {

    fun checkOpReflect(context: Context): Boolean {
        try {
            // A missing appops service returns false before any reflection.
            val manager = context.getSystemService("appops") ?: return false
            val clazz: Class<*> = manager.javaClass
            val method: Method = clazz.getMethod(
                "checkOp", *arrayOf(
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
            )
            // op 24 is the system alert window (overlay) operation
            val mode = method.invoke(
                manager, *arrayOf(
                    24, Binder.getCallingUid(), context.packageName
                )
            ) as Int
            // Returns true when the mode is MODE_ALLOWED, and also whenever Miui.rom() is false,
            // so off that ROM any mode the call returns counts as granted.
            return if (mode == AppOpsManager.MODE_ALLOWED || !Miui.rom()) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * On API 23 and above both branches call FloatActivity.request. Below 23, Miui.req is called
     * only when Miui.rom() is true; otherwise no request is made and permissionListener is not
     * called from here.
     */
    fun requestOverlayPermission(context: Context, permissionListener: PermissionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            FloatActivity.request(context, permissionListener)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FloatActivity.request(context, permissionListener)
        } else if (Miui.rom()) {
            Miui.req(context, permissionListener)
        }
    }

    @TargetApi(19)
    fun checkOpApi19(context: Context): Boolean {
        // The cast is outside the try, so an exception from it reaches the caller instead of
        // producing false.
        val appOpsManager = context.getSystemService("appops") as AppOpsManager
        try {
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOp", *arrayOf(
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
            )
            val invoke = method.invoke(
                appOpsManager,
                *arrayOf(24, Binder.getCallingUid(), context.packageName)
            ) as Int
            // 0 is AppOpsManager.MODE_ALLOWED, so only the allowed mode counts; unlike
            // checkOpReflect, there is no ROM exception.
            return invoke == 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 权限判断
     */
    fun hasOverlayPermission(context: Context): Boolean {
        // Settings.canDrawOverlays exists only from API 23, which is why the split is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!RomUtils2.isSpecialRom()) {
                val canDrawOverlays = Settings.canDrawOverlays(context)
                Logger2.debug("PermissionUtil", "canDrawOverlays is $canDrawOverlays")
                return canDrawOverlays
            } else {
                return checkOpApi19(context)
            }
        } else {
            return checkOpReflect(context)
        }
    }
}
