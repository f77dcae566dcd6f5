/*
 * Counts the overlay permission as held only when the probe overlay dialog shows and AppOps
 * reports SYSTEM_ALERT_WINDOW as MODE_ALLOWED for this uid and package. Below API 23 the AppOps
 * part passes automatically. activity must be set as well as fragmentActivity.
 */
package tv.athena.util.permissions.overlay

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import androidx.fragment.app.FragmentActivity

class AppOpsOverlayRequest : AbstractOverlayRequest() {
    lateinit var activity: FragmentActivity

    override fun hasPermission(): Boolean {
        return canDisplayOverlayDialog(activity) && isOverlayPermissionGranted()
    }

    fun isOverlayPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return getAppOpsManager().checkOpNoThrow(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
            Process.myUid(),
            activity.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun getAppOpsManager(): AppOpsManager {
        return activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    }
}
