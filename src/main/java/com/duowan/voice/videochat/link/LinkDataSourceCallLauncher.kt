/*
 * Starts an outgoing call in a coroutine that is stored in liveStartJob so it can be tracked. The
 * steps run in order: a pre-call check, a risk check, starting the stream, then sending the
 * invite. Any step can end the coroutine early. If isCallFinished is set after the stream has
 * started, the room is left instead of going on.
 */
package com.duowan.voice.videochat.link

import app.account.AccountManager
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.data.StartLiveResultData
import com.duowan.voice.videochat.link.blackscreen.PreCallCheckAction
import com.duowan.voice.zeus.manager.LiveSdkService
import com.dorvarex.velsanor.login.ILoginService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

/** Launch [LinkDataSource.call] */
internal fun LinkDataSource.launchCall(scope: CoroutineScope) {
    liveStartJob = scope.launch {
        Logger2.info("LinkDataSource", "1v1trace call()")
        // If the pre-call check fails, the launch stops here, before any stream is started.
        if (PreCallCheckAction().action(this@launchCall).isFailure) return@launch

        // The risk check labels AUDIO_1V1 as "audio" and every other business type as "video".
        Axis.getService(ILoginService::class.java)?.doRiskCheckHf(
            AccountManager.getCurrentUserId(),
            if (businessType == BusinessType.AUDIO_1V1) "audio" else "video", true
        )
        val result = LiveSdkService.startStream(sid, businessType.value, AccountManager.getCurrentUserId(), isVideo1v1)
        handleStartLiveResultFor(StartLiveResultData(result, ""))
        // The call ended while the stream started with result 0, so the code leaves the room
        // instead of sending an invite.
        if (isCallFinished && result == 0) {
            Logger2.error("LinkDataSource", "1v1trace call startStream finished")
            leaveCurrentRoomFor()
            return@launch
        }

        // A nonzero result stops here, after handleStartLiveResultFor has already received it.
        if (result != 0) return@launch
        val getIntimacyBefore = getIntimacyBefore()
        // An invite is sent only when getIntimacyBefore returns true and isCall is set.
        // isCallFinished is checked again after that call.
        if (getIntimacyBefore && isCall) {
            if (isCallFinished) {
                Logger2.error("LinkDataSource", "1v1trace call getIntimacyBefore finished")
                leaveCurrentRoomFor()
                return@launch
            }
            if (from == VideoChatFrom.INVITE_FROM_GUIDE_DIALOG) {
                Axis.getService(IVideoChatService::class.java)?.setShouldVideoMatchGuide(true)
            }
            sendInviteCoroutine()
        }
    }
}
