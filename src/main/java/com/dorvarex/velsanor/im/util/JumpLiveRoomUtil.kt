/*
 * Decides whether the user may enter a target live room, using room state read from the video-chat
 * service, and reports the outcome through caller-supplied callbacks. getRoomStatus turns the
 * service's live mode and its broadcast and mic-seat flags into a code from 1 to 4. jumpToLiveRoom
 * reads that code first, then rejects sid 0 and the room the user is already in. Otherwise it
 * calls jumpRoom(true, sid), shows a toast and calls jumpRoom(false, 0), or passes the sid to
 * showDialog. If the service is missing, the status is 4 and the current sid is 0, so the jump
 * goes ahead.
 */
package com.dorvarex.velsanor.im.util

import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.im.R
import tv.athena.util.toast.ToastUtil
import tv.athena.core.axis.Axis

object JumpLiveRoomUtil {
    private const val TAG = "JumpLiveRoomUtil"


    /**
     * 获取房间状态
     * 1 自己在开播
     * 2 在麦上
     * 3 不在麦上
     * 4 不在房间或其他模式
     */
    fun getRoomStatus():Int{
        // Live modes 0, 1 and 2 count as being in a room; any other value, including -1 when the
        // service is absent, gives 4.
        return when (Axis.getService(IVideoChatService::class.java)?.curRoomLiveMode() ?: -1) {
            0, 1, 2 -> {
                val amIOnMicSeat = Axis.getService(IVideoChatService::class.java)?.amIOnMicSeat() ?: false
                // Broadcasting is checked before the mic seat, so a host who is also seated gets
                // 1.
                if (Axis.getService(IVideoChatService::class.java)?.amIOpenLive() == true) {
                    1
                } else if (amIOnMicSeat) {
                    2
                } else {
                    3
                }
            }
            else -> {
                4
            }
        }
    }


    fun jumpToLiveRoom(
        targetSid: Long,
        showDialog: ((Long) -> Unit),
        jumpRoom: ((Boolean, Long) -> Unit)
    ) {
        val roomStatus = getRoomStatus()
        Logger2.info(TAG, "room status = $roomStatus")
        val defaultJumpSid = 0L
        //要跳转的房间无效
        if (targetSid == defaultJumpSid) {
            Logger2.info(TAG, "jump to chatting user room error, target sid = $targetSid.")
            return
        }

        var currentSid = Axis.getService(IVideoChatService::class.java)?.getRoomSid() ?: 0L
        // When already in the target room, a toast is shown and jumpRoom gets false with sid 0.
        if (currentSid == targetSid) {
            //已在该房间
            ToastUtil.showToastById(R.string.jump_room_allready_in_room)
            jumpRoom.invoke(false, defaultJumpSid)
            return
        }

        when (roomStatus) {
            1 -> {
                //自己在开播
                if (currentSid == targetSid) {
                    jumpRoom.invoke(true, targetSid)
                } else {
                    // A user who is broadcasting is refused with a toast instead of being moved.
                    ToastUtil.showToastById(R.string.room_host_tootherroom)
                    jumpRoom.invoke(false, defaultJumpSid)
                }
            }
            // A seated user in another room is not moved here; the choice goes to the caller's
            // dialog with the target sid.
            2 -> {
                //在麦上
                if (currentSid == targetSid) {
                    jumpRoom.invoke(true, targetSid)
                } else {
                    // 在其他房间,弹窗提示
                    showDialog.invoke(targetSid)
                }
            }
            // For example, status 4 with target 123 calls jumpRoom(true, 123).
            3, 4 -> {
                //不在麦上或不在房间
                jumpRoom.invoke(true, targetSid)
            }
        }
    }

}
