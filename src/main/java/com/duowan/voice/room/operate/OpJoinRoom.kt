package com.duowan.voice.room.operate

import com.duowan.voice.room.roomlink.AutoInviteService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

object OpJoinRoom {

    /**
     * Created lazily, and because OpJoinRoom is an object, one AutoInviteService is shared
     * process-wide.
     */
    val autoInviteService by lazy { AutoInviteService() }

    private fun enterRoom(sid: String, requestSource: Int, sourceFrom: String) {

    }

    /**
     * A suspend function, so it must be called from a coroutine. The password may be null.
     */
    suspend fun joinRoom(password: String?) {

    }

    private fun checkRoomPassword(roomId: String) {

    }

    private fun handleJoinResult(uid: String, resp: Lpfm2ClientChannel.ChannelRequest) {

    }
}
