package com.duowan.voice.room.operate

import android.Manifest
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.util.BasicConfig

class MicPermissionChecker {

	/**
	 * This always returns false.
	 */
	fun hasMicPermission():Boolean {
		return false
	}

    /**
     * Asks for the microphone on the top page (granted at once when the user already allowed it);
     * callback gets whether it may be used.
     */
    fun requestMicPermission(callback: (Boolean) -> Unit, requestCode: Int) {
        val activity = BasicConfig.getNotDestroyedTopFragmentActivity() ?: return callback(false)
        PermissionDialogUtil.registerPermissionCallback2(activity, object : PermissionDialogUtil.Callback {
            override fun onSuccess() = callback(true)

            override fun onCancel() = callback(false)

            override fun onNeverAskAgain() {
                PermissionDialogUtil.showAudioPermissionDialog(activity)
                callback(false)
            }
        })
        PermissionDialogUtil.requestPermissionsWithDialog(activity, arrayOf(Manifest.permission.RECORD_AUDIO),
            activity.getString(R.string.recording_permission_title), activity.getString(R.string.recording_permission_explain))
	}
}
