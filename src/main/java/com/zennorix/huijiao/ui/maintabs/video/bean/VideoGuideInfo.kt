/*
 * Serializable data for a room invite popup: room id, host, guests, popup and action types.
 * HeartbeatDialogFragment receives it through a Bundle and uses getShowRoomUser to pick the user
 * it reports as shown.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean

import com.zennorix.huijiao.utils.UserUtil

import java.io.Serializable

class VideoGuideInfo: Serializable {
    var roomId:Int = 0
    var remainCount:Int = 0
    var popId:String? = null
    var message: String? = null
    var hostUser:RoomUserBean? = null
    var guestUsers:MutableList<RoomUserBean>? = null
    var popType=0
    var actionType=0

    fun isEmpty(): Boolean{
        // An empty but non-null guestUsers list with no host still counts as non-empty.
        return (roomId==0 || popType==0 || (hostUser==null && guestUsers==null))
    }

    /** getShowRoomUser() in property form. */
    val showRoomUser: RoomUserBean?
        @JvmName("showRoomUserProperty") get() = getShowRoomUser()

    /**
     * 优先取第一个与自己性别不同的嘉宾，没有则取主持人
     */
    fun getShowRoomUser():RoomUserBean?{
        var user:RoomUserBean? = null
        if (guestUsers!=null){
            // Takes the first guest whose sex differs from the current user's.
            user = guestUsers!!.firstOrNull { it.sex!= UserUtil.getMySex() }
        }
        if (user==null){
            user = hostUser
            // This flag is written onto the shared hostUser object, so it stays true for later
            // reads.
            if (user!=null) user!!.isHostUser = true
        }
        return user
    }


    /**
     * It must be Serializable too, because it is serialized together with the enclosing
     * VideoGuideInfo.
     */
    class RoomUserBean:Serializable{
        var userId:Int = 0

        var avatar: String? = null

        /**
         * 昵称
         */
        var nickname: String? = null

        var age: Int = 0

        /**
         * 性别
         */
        var sex: Int = 0

        /**
         * 城市
         */
        var city: String? = null

        /**
         * Only getShowRoomUser sets this, and only on the host.
         */
        var isHostUser = false
    }
}
