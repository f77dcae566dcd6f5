/*
 * Asks the user for the record-audio permission through an explanatory dialog, handing the outcome
 * to a RequestPermissionCallback built from the service, activity and chat parameters.
 */
package com.duowan.voice.videochat

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.ChatParams
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil

fun requestRecordAudioPermission(
    activity: FragmentActivity, service: VideoChatServiceImpl, param: ChatParams
) {
    // Registered before the request is issued, so the callback is already in place when the dialog
    // produces a result.
    PermissionDialogUtil.registerPermissionCallback2(
        activity,
        RequestPermissionCallback(service, activity, param)
    )
    PermissionDialogUtil.requestPermissionsWithDialog(
        activity,
        arrayOf(Manifest.permission.RECORD_AUDIO),
        activity.getString(com.dorvarex.velsanor.login.R.string.recording_permission_title),
        activity.getString(com.dorvarex.velsanor.login.R.string.recording_permission_explain)
    )
}
