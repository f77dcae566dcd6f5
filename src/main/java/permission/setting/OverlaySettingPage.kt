/*
 * Opens a system settings screen where the user can grant the overlay permission. The screen is
 * launched from the given fragment, so its result comes back under the caller's request code.
 * start tries screens in order and stops at the first one that launches without throwing. On Meizu
 * devices it tries the vendor security screen, then the standard overlay screen, then the app
 * details screen. On other devices it tries the standard overlay screen, then the app details
 * screen. Each launcher logs and returns false on failure, so false from start means no screen
 * opened.
 */
package permission.setting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import app.log3.Logger2
import tv.athena.util.permissions.helper.DeviceBrand
import tv.athena.util.permissions.setting.ISettingPage

/**
 * @description 悬浮窗权限设置页面
 *
 */
class OverlaySettingPage(val fragment: Fragment) : ISettingPage {
    /**
     * Read once at construction, so the fragment must already be attached; a null context throws
     * here.
     */
    val context: Context = fragment.context!!
    private val logTag = "permissions_MOverlaySettingPage"

    override fun start(requestCode: Int): Boolean {
        return if (DeviceBrand.manufacturer.contains(DeviceBrand.meizu)) {
            startMeizuSetting(requestCode) || startDefaultSetting(requestCode) || startAppDetailsSetting(
                requestCode
            )
        } else {
            startDefaultSetting(requestCode) || startAppDetailsSetting(requestCode)
        }
    }

    fun startMeizuSetting(requestCode: Int): Boolean {
        val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
        intent.putExtra("packageName", context.packageName)
        intent.component =
            ComponentName(
                "com.meizu.safe",
                "com.meizu.safe.security.AppSecActivity"
            )
        return try {
            fragment.startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            Logger2.errorWithThrowable(logTag, "meiZuSetitng", e)
            false
        }
    }

    fun startDefaultSetting(requestCode: Int): Boolean {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        // The package URI names this app as the one whose setting is shown.
        intent.data = Uri.fromParts("package", context.packageName, null)
        return try {
            fragment.startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            Logger2.errorWithThrowable(logTag, "defaultSetting", e)
            false
        }
    }

    fun startAppDetailsSetting(requestCode: Int): Boolean {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", context.packageName, null)
        return try {
            fragment.startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            Logger2.errorWithThrowable(logTag, "appDetailsSetting", e)
            false
        }
    }
}
