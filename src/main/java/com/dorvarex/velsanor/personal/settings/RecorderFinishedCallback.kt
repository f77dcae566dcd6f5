/*
 * Handles a finished recording: when the file has a non-empty local path, it tells
 * ShakeSettingFragment through onRecordFinished, and otherwise it does nothing.
 */
package com.dorvarex.velsanor.personal.settings

import android.text.TextUtils
import audio.AudioFile
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

object RecorderFinishedCallback : (AudioFile) -> Unit {
    override fun invoke(audioFile: AudioFile) {
        val userInfoService = Axis.getService(IUserService::class.java)
        userInfoService?.getCurrentUserInfo()
        // TextUtils.isEmpty treats null and "" alike, so both skip the callback.
        if (!TextUtils.isEmpty(audioFile.localPath)) {
            ShakeSettingFragment.onRecordFinished()

            // The message is built but not shown anywhere
            "recorder finished, path = " + audioFile.localPath
        }
    }
}
