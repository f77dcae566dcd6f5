/*
 * Gathers the shared entry points for permission work: a main-thread handler, the checkers, the
 * headless fragment that carries requests, and the settings-page request. filterDeniedPermissions
 * picks a checker by API level and returns the permissions still missing. shouldShowRationale
 * reports which permissions the activity would explain first.
 */
package tv.athena.util.permissions.helper

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import tv.athena.util.permissions.checker.CheckerRegistry
import tv.athena.util.permissions.checker.DoubleChecker
import tv.athena.util.permissions.checker.PermissionChecker
import tv.athena.util.permissions.checker.StrictChecker
import androidx.fragment.app.FragmentActivity
import tv.athena.util.permissions.setting.FragmentSettingRequest
import tv.athena.util.permissions.setting.ISettingRequest

object PermissionHelper {
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    val checkerRegistry = CheckerRegistry()
    val STRICT_CHECKER: StrictChecker by lazy { StrictChecker() }
    val DOUBLE_CHECKER: DoubleChecker by lazy { DoubleChecker() }
    /**
     * Finds the permission fragment in the [FragmentManager], adding a new one if none is attached yet.
     */
    fun findOrAddFragment(fragmentManager: FragmentManager): PermissionsFragment {
        // The fixed tag makes repeated calls reuse one fragment per FragmentManager. commitNow
        // attaches it synchronously, so it is usable as soon as this returns.
        var fragment = fragmentManager.findFragmentByTag("permission_fragment_tag") as? PermissionsFragment
        if (fragment == null) {
            fragment = PermissionsFragment()
            fragmentManager.beginTransaction().add(fragment, "permission_fragment_tag").commitNow()
        }
        return fragment
    }

    /**
     * A request for the app's system settings page, where a permission the user refused for good
     * can still be granted; call start() on it.
     */
    fun request(activity: FragmentActivity): ISettingRequest = FragmentSettingRequest(activity)

    /**
     * Activity.shouldShowRequestPermissionRationale exists only from API 23, so callers must be on
     * M or later. The result keeps input order and is empty when no permission qualifies.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun shouldShowRationale(activity: Activity, vararg permissions: String): List<String> {
        val shouldShowRationalePermissions = ArrayList<String>(1)
        for (permission: String in permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                shouldShowRationalePermissions.add(permission)
            }
        }
        return shouldShowRationalePermissions
    }

    /**
     * 过滤还没有授权的权限, Android M 及以上用 [checkerRegistry] 检查, M 以下用 [STRICT_CHECKER] 检查
     */
    fun filterDeniedPermissions(context: Context, vararg permissions: String): List<String> {
        // From API 23 the registry's per-permission checks apply. Older devices, where permissions
        // are granted at install, go through the strict checker.
        val checker: PermissionChecker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkerRegistry
        } else {
            STRICT_CHECKER
        }
        val deniedPermissions = ArrayList<String>()
        for (permission: String in permissions) {
            // For example, with CAMERA granted and RECORD_AUDIO not, passing both yields just
            // [RECORD_AUDIO].
            if (!checker.hasPermission(context, permission)) {
                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions
    }

}
