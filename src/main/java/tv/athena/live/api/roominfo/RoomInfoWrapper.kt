/*
 * Bundles room state fields into one mutable value, which RoomInfoApi exposes and passes to
 * onRoomInfoStatusChange.
 */
package tv.athena.live.api.roominfo

import com.yy.liveplatform.proto.nano.LpfUser

/**
 * Numeric fields default to -1 and title to empty, so an instance can be built with no arguments.
 */
data class RoomInfoWrapper (var anchorLiveStatus: Int = -1,
                            var businessType: Int = -1,
                            var channelClose: Boolean = false,
                            var title:String = "",
                            var sid: Long = -1,
                            var anchorInfo: LpfUser.UserInfo? = null,
                            var coverUrl: String? = null
                            )
