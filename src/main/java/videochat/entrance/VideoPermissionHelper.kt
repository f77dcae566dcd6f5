/*
 * Holds the log tag and result codes used by VideoPermissionCallback and sends its two statistics
 * events. The camera-open event is reported only once, guarded by a stored preference flag.
 */
package videochat.entrance

import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.wellato.api.IWellato

class VideoPermissionHelper {
    val tag = "VideoPermissionsUtils"
    /**
     * Passed to onDataNotAvailable when the user confirms (settingsCode) or cancels (cancelCode)
     * the settings dialog.
     */
    val settingsCode = 1231
    val cancelCode = 1232

    fun sendPermissionEvent() {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("20504", "0001")
    }

    /**
     * If CommonPrefs is unavailable, the check passes and nothing is saved, so the event is sent
     * on every call.
     */
    fun sendCameraOpenEvent() {
        if (CommonPrefs.getOrCreate()
                ?.getBoolean("PREF_CAMERA_OPEN_REPORT", false) != true
        ) {
            Logger2.info("trackCameraEvent", "trackCameraEvent")
            Axis.getService(IWellato::class.java)
                ?.sendEvent("20503", "0001")
            CommonPrefs.getOrCreate()?.putBoolean("PREF_CAMERA_OPEN_REPORT", true)
        }
    }
}
