/*
 * Turns a ChatRoomCallback into a boolean function: true on success, false on failure, with codes
 * and topSid dropped.
 */
package com.duowan.voice.room.chat

import tv.athena.live.api.channel.ChatRoomCallback

class ChatDataSourceBooleanCallback(val callback: (Boolean) -> Unit) : ChatRoomCallback {
    override fun onSuccess(resCode: Int?, topSid: Long?) {
        callback(true)
    }

    override fun onFailed(sdkErrCode: Int?, error: String?) {
        callback(false)
    }

}
