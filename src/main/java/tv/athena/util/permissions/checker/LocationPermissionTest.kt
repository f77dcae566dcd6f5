/*
 * Infers location permission from the providers that LocationManager lists as enabled, without
 * requesting a fix.
 */
package tv.athena.util.permissions.checker

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

class LocationPermissionTest(private val context: Context) : PermissionTest {

    override fun test(): Boolean {
        val systemService = context
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val allProviders = systemService.getProviders(true)
        val hasGps = allProviders.contains(LocationManager.GPS_PROVIDER)
        val hasPass = allProviders.contains(LocationManager.PASSIVE_PROVIDER)
        // This returns false only when the device has GPS with its provider switched on, yet
        // neither GPS nor passive appears in the enabled list.
        return hasGps || hasPass || !context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_LOCATION_GPS) ||
                !systemService.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
