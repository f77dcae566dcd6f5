/*
 * Declares a single lookup of channel info by id and type arrays, with the resulting payload
 * handed to a callback.
 */
package com.duowan.voice.videochat.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

interface IRoomInfoService {
    fun fetchChannelInfoList(channelIds: IntArray, channelTypes: IntArray, callback: (Lpfm2ClientChannel.ChannelPayload) -> Unit)
}
