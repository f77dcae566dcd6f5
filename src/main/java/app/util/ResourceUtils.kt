/*
 * Helpers that resolve Android resources by name and read an installed app's version name by
 * scanning the package list. getString builds on getResourceId, which in turn looks up the package
 * through getResourcePackageName2.
 */
package app.util

import android.content.Context
import com.lorranex.meta.privacy.fix.PrivacyPackageFix
import tv.athena.util.AppContextUtil

object ResourceUtils {
    @JvmStatic
    fun getResourceId(context: Context, key: String, resourceType: String): Int {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.resources.getIdentifier(key, resourceType, getResourcePackageName2(context))
    }

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String): String {
        val res = context.resources
        if(res == null) {
            return defaultValue
        }
        var id = getResourceId(context, key, "string")
        // An id of 0 means the lookup failed, so the default is returned instead of throwing.
        return if(id > 0) res.getString(id) else defaultValue
    }

    @JvmStatic
    fun getResourcePackageName2(context: Context): String {
        // The package that owns the app icon resource is used, which can differ from
        // context.packageName; with no icon (id 0) it falls back to packageName.
        val iconId = context.applicationContext.applicationInfo.icon
        return if ( iconId > 0 ) {
            context.resources.getResourcePackageName(iconId)
        } else {
            context.packageName
        }
    }

    @JvmStatic
    fun getVersionName(packageName: String): String {
        var version = ""
        val context = AppContextUtil.getContext()
        val pm = context.packageManager
        try {
            // Installed packages are fetched through the PrivacyPackageFix wrapper and searched
            // linearly for the first exact package-name match.
            val packageInfoList = PrivacyPackageFix.getInstalledPackages(pm, 0)
            if (packageInfoList != null) {
                var index = 0
                val count = packageInfoList.size
                while (index < count) {
                    if (packageInfoList[index].packageName == packageName) {
                        // A null versionName keeps the empty string, and any exception during the
                        // scan also ends with an empty result.
                        version = packageInfoList[index].versionName?: version
                        break
                    }
                    index++
                }
            }
        } catch (e: Exception) {
        }
        return version
    }
}
