/*
 * A stateless action that leaves the room under the current user's id.
 */
package com.duowan.voice.room.roomlink

import app.account.AccountManager
import com.duowan.voice.room.operate.RoomConsole

private object RoomLinkComponentLeaveRoomAction : () -> Unit {
    override operator fun invoke() { RoomConsole.leaveRoom(AccountManager.getCurrentUserId()) }
}
