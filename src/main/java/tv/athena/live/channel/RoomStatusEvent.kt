package tv.athena.live.channel

import tv.athena.core.sly.SlyMessage

/**
 * 房间状态信息
 */
data class RoomStatusEvent(val status: Int, val streamRoomId:String): SlyMessage
