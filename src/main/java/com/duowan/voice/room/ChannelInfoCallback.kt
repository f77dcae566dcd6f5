/*
 * Adapts a function to the live callback interface: loaded channel payloads are passed to it, and
 * data-not-available reports are dropped.
 */
package com.duowan.voice.room

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.ChannelPayload
import tv.athena.live.ILiveCallback

class ChannelInfoCallback(
    private val callback: (ChannelPayload) -> Unit
) : ILiveCallback<ChannelPayload> {
    override fun onDataNotAvailable(code: Int, message: String) {
    }

    override fun onDataLoaded(data: ChannelPayload) {
        callback(data)
    }
}
