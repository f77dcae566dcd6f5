/*
 * Groups live-room data, including protobuf user and channel messages, into one value compared on
 * all its fields.
 */
package tv.athena.live.api.wath.bean

import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfUser

/**
 * Every field may be null, so readers must handle missing data.
 */
data class RoomInfoV2Wrapper(
    val liveBzType: Int?,
    val owUser: LpfUser.UserInfo?,
    val channelInfo: LpfLiveinfo.ChannelLiveInfo?,
    val roomInfoExtend: String?,
    val channelClose: Boolean?,
    val liveStatus : Int?
)
