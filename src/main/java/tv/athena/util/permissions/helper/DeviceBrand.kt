/*
 * Holds the lower-cased manufacturer name, plus the brand strings and MIUI property name it can be
 * compared against.
 */
package tv.athena.util.permissions.helper

import android.os.Build
import java.util.Locale

object DeviceBrand {
    val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
    var huawei = "huawei"
    var xiaomi = "xiaomi"
    var oppo = "oppo"
    var vivo = "vivo"
    var meizu = "meizu"
    var miuiVersionProperty = "ro.miui.ui.version.name"
}
