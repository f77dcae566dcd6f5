/*
 * Keeps the room's mic-stream members in ZeusRoom.micStreamInfos and tells registered handlers
 * when members come online, go offline or change. It works out these changes by comparing the
 * stored list with a new room detail. updateFromBroadcast replaces the list and the room LiveData
 * without notifying anyone. updateStreams replaces the list and then runs two passes: first over
 * the old members, then over the new ones. Each notification can also update the member's invite
 * status and, for the current user, send the user's id and role level to the media store.
 */
package com.duowan.voice.zeus.manager

import app.account.AccountManager
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.store.IMediaStore
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import app.log3.Logger2
import tv.athena.core.axis.Axis

object ZeusStreamManager {
    private const val TAG = "ZeusModule"

    private val handlers = mutableListOf<OnStreamHandler>()

    /**
     * The invite-status and self-mic side effects sit inside the per-handler loop, so with two
     * handlers they run twice per change and with no handlers they do not run.
     */
    private fun notifyHandlers(list: List<OnStreamHandler>, roleType: Int, index: Int, online: Boolean, roomMember: Lpfm2ClientLiveroom.RoomMember) {
        list.forEach {
            it.onChanged(roleType, index, online, roomMember)

            if (online && ZeusHelper.hasMicRoleAssigned()) {
                val userInfo = roomMember.userInfo
                val uid = userInfo.id
                // Level 1 maps to LINKING; any other level maps to INVITE.
                if (roomMember.level == 1) {
                    RoomConsole.updateInviteStatus(uid, LinkInviteStatus.LINKING)
                } else {
                    userInfo?.let {
                        RoomConsole.updateInviteStatus(uid, LinkInviteStatus.INVITE)
                        ZeusRoom.userInfoLiveData
                    }
                }
            }

            val currentUid = AccountManager.getCurrentUserId()
            val userInfo = roomMember.userInfo
            if (currentUid == userInfo?.id) {
                Axis.getService(IMediaStore::class.java)?.dispatchSelfMicInfo(Pair(
                    roomMember.userInfo?.id ?: 0L,
                    roomMember.role?.level ?: -1
                ))
            }
        }
    }

    /**
     * Removing first keeps each handler in the list once and moves a re-added handler to the end
     * of the notification order.
     */
    fun addHandler(handler: OnStreamHandler) {
        handlers.remove(handler)
        handlers.add(handler)
    }

    fun removeHandler(handler: OnStreamHandler) {
        handlers.remove(handler)
    }

    /**
     * A null detail changes nothing, and this path never calls handlers.
     */
    fun updateFromBroadcast(roomDetail: Lpfm2ClientLiveroom.RoomDetail?) {
        Logger2.debug(TAG, "updateFormBroadcast $roomDetail")
        if (roomDetail != null) {
            ZeusRoom.roomInfoLiveData.value = roomDetail
            ZeusRoom.micStreamInfos = roomDetail.members.toList()
        }
    }

    fun updateStreams(it: Lpfm2ClientLiveroom.RoomDetail, uid: Long) {
        val curMembers = it.members
        Logger2.info(TAG, "updateStream before${ZeusRoom.micStreamInfos.size} after=${curMembers?.size} ")
        val handlers = handlers
        // The old list is captured before it is overwritten so the two passes can compare old and
        // new.
        val oldMembers = ZeusRoom.micStreamInfos
        ZeusRoom.micStreamInfos = it.members.toList()
        val newMemberViews = it.members

        // First pass: members missing from the new list get level 2 and are reported with online
        // false. A member whose id equals a non-zero uid is reported with online false.
        oldMembers.forEach { roomMember ->
            val newRoomMember = newMemberViews.asList().findStreamByUid(roomMember.userInfo.id)
            // role.type is passed both as the role type and as the index.
            val index = roomMember.role.type
            if (newRoomMember == null) {
                // 2 marks the stream as offline
                roomMember.level = 2
                Logger2.info(TAG, "流管 下线 $index ${roomMember.userInfo.name} ${roomMember.userInfo.id}")
                notifyHandlers(handlers, index, index, false, roomMember)
            } else if (uid != 0L && roomMember.userInfo != null && roomMember.userInfo.id == uid) {
                Logger2.info(TAG, "流管 主动变 $index ${roomMember.userInfo.name} ${roomMember.userInfo.id}")
                notifyHandlers(handlers, index, index, false, roomMember)
            }
        }

        // New members absent from the old list are reported online. Members whose status, gender,
        // tier or level differ are reported with online false. A member matching uid can be
        // reported in both passes.
        newMemberViews.forEach { roomMember ->
            val index = roomMember.role.type
            val lastRoomMember = oldMembers.findStreamByUid(roomMember.userInfo.id)
            if (lastRoomMember == null) {
                Logger2.info(TAG, "流管 上线 $index ${roomMember.userInfo.name} ${roomMember.userInfo.id}")
                notifyHandlers(handlers, index, index, true, roomMember)
            } else if (lastRoomMember.status != roomMember.status || lastRoomMember.gender != roomMember.gender
                || lastRoomMember.tier != roomMember.tier || lastRoomMember.level != roomMember.level || lastRoomMember.userInfo.id != roomMember.userInfo.id) {
                Logger2.info(TAG, "流管 音视频有变化 $index ${roomMember.userInfo.name} ${roomMember.userInfo.id}")
                notifyHandlers(handlers, index, index, false, roomMember)
            } else {
                // A seat change is checked only when none of the other compared fields changed.
                if (lastRoomMember.role.type != roomMember.role.type) {
                    Logger2.info(TAG, "流管 位置有变化 $index ${roomMember.userInfo.name} ${roomMember.userInfo.id}")
                    notifyHandlers(handlers, index, index, false, roomMember)
                }
            }
        }
    }

    /**
     * Notifies handlers directly and leaves micStreamInfos unchanged.
     */
    fun onStreamOnline(info: Lpfm2ClientLiveroom.RoomMember) {
        notifyHandlers(handlers, info.role.type, info.role.type, true, info)
    }

    /**
     * Returns the first match and skips null items; ids of 0 or below never match. A member with
     * id 0 is therefore reported offline in the first pass and online in the second on every
     * update.
     */
    fun List<Lpfm2ClientLiveroom.RoomMember>.findStreamByUid(uid: Long): Lpfm2ClientLiveroom.RoomMember? {
        forEach { item ->
            item?.let {
                if (it.userInfo.id == uid && item.userInfo.id > 0) {
                    return it
                }
            }
        }
        return null
    }
    /**
     * Receives each change; the online flag is true only for members that newly appear or are
     * passed to onStreamOnline.
     */
    interface OnStreamHandler {
        fun onChanged(roleType: Int, index: Int, online: Boolean, roomMember: Lpfm2ClientLiveroom.RoomMember)
    }
}
