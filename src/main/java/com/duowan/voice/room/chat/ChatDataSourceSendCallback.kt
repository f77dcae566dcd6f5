package com.duowan.voice.room.chat

import tv.athena.live.api.channel.ChatRoomCallback

/**
 * Pairs the sent text with the ChatRoomCallback it wraps.
 */
class ChatDataSourceSendCallback(val text: String, val callback: ChatRoomCallback) : ChatRoomCallback {
    override fun onSuccess(resCode: Int?, topSid: Long?) {
    }

    override fun onFailed(sdkErrCode: Int?, error: String?) {
    }

}
