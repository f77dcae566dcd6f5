/*
 * Declares an upload service that uploads from an Activity with a Boolean result callback, pushes
 * UploadStatus values to a set listener, and can be refreshed.
 */
package com.duowan.voice.shortvideo.upload

import android.app.Activity

interface IUploadVideoService {
    fun setListener(listener: (UploadStatus) -> Unit)
    fun uploadVideo(activity: Activity, callback: (Boolean)->Unit)
    fun refresh()
}
