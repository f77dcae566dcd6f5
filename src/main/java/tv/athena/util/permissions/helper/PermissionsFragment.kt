/*
 * Runs runtime-permission and settings-page requests from a fragment and routes each result back
 * to the listener registered under its request code. Every request takes a fresh code and stores
 * its callback in a sparse array. The matching result handler then invokes that callback and
 * removes it, so each one fires once.
 */
package tv.athena.util.permissions.helper

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import permission.setting.SettingPageFactory
import tv.athena.util.permissions.request.IPermissionRequestListener
import tv.athena.util.permissions.setting.IRequestSettingCallback
import tv.athena.util.permissions.setting.SystemSettingPage

/**
 * 权限以及设置页的申请
 */
class PermissionsFragment : Fragment() {

    /**
     * 保留权限申请和跳转设置页面时的回调
     */
    private val callbacks = SparseArray<Any>()

    companion object {
        // Codes start at 128 and grow by one per request. The companion shares the counter across
        // all instances, so pending callbacks do not overwrite each other.
        private var requestCodeBase = 128

        fun nextRequestCode(): Int{
            return requestCodeBase++
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only setting callbacks react here; the entry is removed regardless of result code or
        // callback type.
        val callback = callbacks[requestCode]

        if (callback is IRequestSettingCallback) {
            callback.onFromSettingReturn()
        }
        callbacks.remove(requestCode)
    }

    /**
     * Retaining the instance keeps the callbacks array alive across configuration changes, so
     * results delivered after a rotation still find their listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ensure this Fragment is retained across Activity restarts.
        setRetainInstance(true)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        //回调动态权限申请结果
        val callback = callbacks[requestCode]
        if (callback is IPermissionRequestListener) {
            callback.onRequestPermissionsResult(permissions, grantResults)
        }
        callbacks.remove(requestCode)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestRuntimePermissions(permissions: Array<String>, permissionRequestListener: IPermissionRequestListener) {
        val requestCode = nextRequestCode()
        requestPermissions(permissions, requestCode)
        callbacks.append(requestCode, permissionRequestListener)
    }

    fun requestSettingByProvider(context: Context, callback: IRequestSettingCallback) {
        val setting = SettingPageFactory.create(this)
        val requestCode = nextRequestCode()
        // The callback is stored only when the page actually started; otherwise nothing is
        // registered and the callback is never called.
        if (setting.start(requestCode)) callbacks.append(requestCode, callback)
    }

    fun requestSettingBySettingPage(context: Context, callback: IRequestSettingCallback) {
        val settingPage = SystemSettingPage(this)
        val requestCode = nextRequestCode()
        if (settingPage.start(requestCode)) callbacks.append(requestCode, callback)
    }

}
