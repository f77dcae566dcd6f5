/*
 * Provides the room info service, registered through the service annotation under the room info
 * service interface so callers can obtain it by that interface.
 */
package com.duowan.voice.room

import com.duowan.voice.videochat.api.IRoomInfoService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.ChannelPayload
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IRoomInfoService::class)
class RoomInfoServiceImpl : IRoomInfoService{
    override fun fetchChannelInfoList(channelIds: IntArray, subIds: IntArray, callback: (ChannelPayload) -> Unit) {

    }

}
