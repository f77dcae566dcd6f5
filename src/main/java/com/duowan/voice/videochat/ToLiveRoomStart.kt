/*
 * Leaves any current room and opens the live room for a given sid. The current user's link is
 * closed only when hasJoinRoom is true. The top activity's loading dialog is then dismissed before
 * LiveRoomActivity starts.
 */
package com.duowan.voice.videochat

import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.RoomFrom
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper

internal suspend fun VideoChatServiceImpl.toLiveRoomStart(
    hasJoinRoom: Boolean,
    sid: Long,
    roomType: BusinessType?,
    roomFrom: RoomFrom,
    shareFromUid: Long
) {
    if (hasJoinRoom) {
        RoomConsole.closeLink(AccountManager.getCurrentUserId(), true)
        Logger2.info(TAG, "closeLink onSuccess:${Unit}")
    }
    ActivityStack.getNotDestroyedTopActivity()?.run {
        LoadingDialogV2Helper.dismissLoadingDialog2(this)
    }
    Logger2.info(TAG, "toLiveRoom startActivity")
    // The uid is passed as 0 and the source is fixed to INVITE_FROM_IM; a null roomType falls back
    // to LIVE_ROOM_5.
    LiveRoomActivity.start(
        ChatParams(true, 0L, sid, false, VideoChatFrom.INVITE_FROM_IM,
            roomType ?: BusinessType.LIVE_ROOM_5,
            roomFrom = roomFrom,
            shareFromUid = shareFromUid
        )
    )
}
