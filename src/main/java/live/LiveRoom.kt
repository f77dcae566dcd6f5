/*
 * Flattens an optional RoomInfoV2 proto into the mutable room fields the app uses. When the proto
 * is null, every field keeps its default, such as sid 1, type values 1, false and empty strings.
 * Otherwise the init block copies each value once, at construction. Guest avatar URLs go into a
 * list owned by this object. hostUid reads its value through hostUser.
 */
package live

import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser

class LiveRoom(roomInfoV2: VelsanorLiveplay.RoomInfoV2?) {

    var sid: Long = 1
    var hostUser: VelsanorUser.UserInfo? = null
    var title: String = ""
    var isLocked: Boolean = false
    var roomLableUrl: String = ""
    var roomLable: String = ""
    var coverUrl: String = ""
    var liveBzType: Int = 1
    var channelType: Int = 1

    //语音房嘉宾的头像
    val guestAvatarUrls = mutableListOf<String>()

    /**
     * Falls back to 0 when hostUser is null, so callers always get a Long without a null check.
     */
    val hostUid: Long
    get(){
        return this?.hostUser?.uid ?: 0
    }

    init {

        if (roomInfoV2 != null) {
            sid = roomInfoV2.sid
            title = roomInfoV2.title
            coverUrl = roomInfoV2.coverUrl
            hostUser = roomInfoV2.hostUser
            liveBzType = roomInfoV2.liveBzType
            channelType = roomInfoV2.channelType
            roomLableUrl = roomInfoV2.roomLableUrl
            roomLable = roomInfoV2.roomLable
            isLocked = roomInfoV2.isLock
            // This local shadows the property, so the add below must use this. to reach the room's
            // own list.
            val guestAvatarUrls = roomInfoV2.guestAvatarUrls
            if (guestAvatarUrls.isNotEmpty()) {
                this.guestAvatarUrls.addAll(guestAvatarUrls.toList())
            }
        }

    }
}
