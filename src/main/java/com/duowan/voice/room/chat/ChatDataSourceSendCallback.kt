/*
 * Wraps a ChatRoomCallback together with the sent text. Success passes through unchanged, while
 * failure first logs the code, the error and the text under the ChatDataSource tag, then passes
 * through.
 */
package com.duowan.voice.room.chat

import app.log3.Logger2
import tv.athena.live.api.channel.ChatRoomCallback

class ChatDataSourceSendCallback(val text: String, val callback: ChatRoomCallback) : ChatRoomCallback {
    override fun onSuccess(resCode: Int?, topSid: Long?) {
        callback.onSuccess(resCode, topSid)
    }

    override fun onFailed(sdkErrCode: Int?, error: String?) {
        Logger2.info("ChatDataSource", "send failed $sdkErrCode $error: $text")
        callback.onFailed(sdkErrCode, error)
    }

}
