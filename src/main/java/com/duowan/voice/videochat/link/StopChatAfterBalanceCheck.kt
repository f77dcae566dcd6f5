/*
 * Tears down a link session. If the link has ended and the user is male, it first fetches the
 * target's balance. It then switches to the main thread to leave the room and query dual pay if
 * still connected, or destroy the data source if not. Finally it clears invite info, optionally
 * stops the chat, and cancels the scope.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.framework.util.isTrueValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

private suspend fun LinkDataSource.stopChatAfterBalanceCheck(delayFinish: Boolean, finishChatActivity: Boolean?) {
    // Captured at entry, before the room is left.
    val sid = this.sid
    if (linkStatusData.value == LinkStatus.END && isCurrentUserMale()) {
        LinkRepository.getOne2oneUserAccountBalance(targetUid)
    }
    withContext(Dispatchers.Main) {
        LinkDataSource.leaveCurrentRoomFor(this@stopChatAfterBalanceCheck)
        if(isConnectedNow()){
            queryDualPayLiveData(sid)
        }
        Logger2.info("LinkDataSource", "1v1trace leaveCurrentRoom leaveRoom complete");
        if (!isConnectedNow()) {
            destroyDataSource()
        }
        Axis.getService(IVideoChatService::class.java)?.clearInviteInfo()
        if (delayFinish) {
            LinkDataSource.stopChatIfNeeded(this@stopChatAfterBalanceCheck, finishChatActivity.isTrueValue())
        }
        // Kept last so every teardown step above has already run when the scope is cancelled.
        scope.cancel()
    }
}
