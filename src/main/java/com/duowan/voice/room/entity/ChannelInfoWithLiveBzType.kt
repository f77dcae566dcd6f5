package com.duowan.voice.room.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

/**
 * info is nullable, so users of this wrapper must handle a missing LiveDetail.
 */
@DontProguardClass
data class ChannelInfoWithLiveBzType(val info: Lpfm2ClientLivepublish.LiveDetail? = null) {
    /** The room's channels, as the room info data source loaded them. */
    var channelInfoList: List<Lpfm2ClientChannel.ChannelInfo>? = null

    /** The live business type of the room's channel (0 when none is known). */
    var liveBzType: Int = 0
}
