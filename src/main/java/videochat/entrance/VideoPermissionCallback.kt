/*
 * Handles the result of an XXPermissions request for video chat, reporting outcomes to an optional
 * data callback and sending statistics events through VideoPermissionHelper. A full grant sends
 * the camera-open and permission events and delivers true, while a partial grant does nothing
 * beyond logging. A denial sends the permission event when microphone access is among the denied
 * permissions. A permanent denial also shows a dialog that either leads to app settings or reports
 * cancellation. The caller must set utils and activity, plus the need flags that pick the dialog's
 * second line, before the request runs.
 */
package videochat.entrance

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.hjq.permissions.OnPermissionCallback

class VideoPermissionCallback : OnPermissionCallback {
    /**
     * Receives true only on a full grant. When the permanent-denial dialog is answered, the
     * settings or cancel code from utils is passed through onDataNotAvailable instead. A plain
     * denial delivers nothing.
     */
    var callback: IDataCallback<Boolean>? = null
    /**
     * Only true finishes the activity when the dialog is cancelled; null behaves like false.
     */
    var finishOnCancel: Boolean? = null
    /**
     * Must be assigned before any callback runs; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var utils: VideoPermissionHelper
    lateinit var activity: FragmentActivity
    /**
     * These flags only choose the dialog's secondary text; they do not affect which permissions
     * were requested.
     */
    var needWriteStorage: Boolean = false
    var needExternalStorage: Boolean = false
    var needCamera: Boolean = false
    var needRecordAudio: Boolean = false
    var needPhoneState: Boolean = false
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        Logger2.info(utils.tag, "onGranted permissions $permissions, is all $all.")
        if (all) {
            utils.sendCameraOpenEvent()
            callback?.onDataLoaded(true)
            utils.sendPermissionEvent()
        }
    }

    override fun onDenied(permissions: List<String>?, never: Boolean) {
        Logger2.info(utils.tag, "onDenied permissions $permissions, is never $never.")
        if (permissions?.contains(Manifest.permission.RECORD_AUDIO).isTrueValue()) {
            utils.sendPermissionEvent()
        }
        // A dialog is shown only when never is true; otherwise the callback is not told about the
        // denial.
        if (never) {
            val dialog = CommonDialog.Builder()
                .content(activity.getString(R.string.live_permission_allow_mic))
                .cancelText(activity.getString(R.string.cancel))
                .confirmText(activity.getString(R.string.live_setting))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        callback?.onDataNotAvailable(utils.settingsCode, "go to settings")
                        // Opens the settings page for the denied permissions, after the callback
                        // has already received settingsCode.
                        com.hjq.permissions.XXPermissions.startPermissionActivity(activity, permissions)
                    }
                })
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        callback?.onDataNotAvailable(utils.cancelCode, "cancel setting dialog")
                        if (finishOnCancel == true) {
                            activity.finish()
                        }
                    }
                })
                .build()
            // The first matching branch sets the second line. A match needs the permission to be
            // flagged as needed, be in the denied list, and have no rationale to show. The order
            // is camera, microphone, phone state, read storage, write storage. With no match, the
            // dialog shows only the microphone text.
            if (permissions?.contains(Manifest.permission.CAMERA).isTrueValue()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
                && needCamera
            ) {
                dialog.setContent2(activity.getString(R.string.live_permission_allow_camera))
            } else if (needRecordAudio
                && permissions?.contains(Manifest.permission.RECORD_AUDIO).isTrueValue()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                dialog.setContent2(activity.getString(R.string.live_permission_allow_mic))
            } else if (needPhoneState
                && permissions?.contains(Manifest.permission.READ_PHONE_STATE).isTrueValue()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                dialog.setContent2(activity.getString(R.string.live_permission_allow_phone_state))
            } else if (needExternalStorage
                && permissions?.contains(Manifest.permission.READ_EXTERNAL_STORAGE).isTrueValue()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                dialog.setContent2(activity.getString(R.string.live_permission_allow_external_storage))
            } else if (needWriteStorage
                && permissions?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE).isTrueValue()
                && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Uses the same text as the read-storage case.
                dialog.setContent2(activity.getString(R.string.live_permission_allow_external_storage))
            }
            dialog.show(activity)
        }
    }
}
