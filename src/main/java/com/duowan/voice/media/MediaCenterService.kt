/*
 * Opens a live room after checking, in order, that the network is up, that no 1v1 call is active,
 * and that the target sid is not the anchor of the room already joined. When liveBzType is 0 the
 * room's business type is queried in the caller's lifecycle scope before the jump; otherwise the
 * jump is synchronous. Every jump goes through jumpToRoomActivity, which forwards to
 * IVideoChatService looked up via Axis.
 */
package com.duowan.voice.media

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.RoomFrom
import com.duowan.voice.videochat.utils.toUserInfo
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.kt.findLifecycleOwner
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import videochat.mapping.businessTypeOrFallback
import videochat.mapping.roomFromValue
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.util.NetworkUtils

@ServiceRegister(serviceInterface = IMediaCenter::class)
class MediaCenterService : IMediaCenter {
    private val tag = "MediaCenterService"

    @SuppressLint("MissingPermission")
    override fun toLiveRoom(
        context: Context,
        from: String,
        sid: Long?,
        position: String?,
        requestSeat: Boolean?,
        showBeautyPrepare: Boolean?,
        showGift: Boolean?,
        showChatRoom: Boolean?,
        liveBzType: Int?
    ) {
        // 判断网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }

        // 判断是否在1v1功能中
        if (Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()) {
            ToastWrapUtil.showToast("正在通话中，暂无法进入房间")
            return
        }

        // 如果sid 是当前连麦主播的话，就直接返回。
        if (isInRoom() && Axis.getService(IVideoChatService::class.java)?.roomAnchorCheck(sid) == true) {
            // Stops only when a room is joined and roomAnchorCheck returns true; a missing service
            // makes the comparison false, so the jump goes ahead.
            return
        }

        // If the service is null or the context yields no lifecycle owner, this branch does
        // nothing and no jump happens.
        if (liveBzType == 0) { // 直播类型未初始化 -- 需要查询该房间的业务类型。
            Axis.getService(IVideoChatService::class.java)?.let { videoChatService ->
                val lifecycleOwner = context.findLifecycleOwner()
                lifecycleOwner?.apply {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // A null or non-positive sid skips the query, so bzType is 0; for example,
                        // sid = -1 sends 0 to businessTypeOrFallback.
                        val bzType = sid?.takeIf { it > 0 }?.let { sid ->
                            videoChatService.queryRoomLiveBzType(sid.toString())
                        } ?: 0
                        Logger2.info(tag, "to living room sid $sid , liveBzType $bzType.")
                        // The jump runs on the Default dispatcher after the query result is logged
                        // on Main.
                        withContext(Dispatchers.Default) {
                            jumpToRoomActivity(from, sid, bzType.businessTypeOrFallback {
                                BusinessType.LIVE_ROOM_5
                            })
                        }
                    }
                }
            }
        } else { // 直播类型已知或未传入，直接跳转.
            // A null liveBzType gives a null businessType, which jumpToRoomActivity replaces with
            // LIVE_ROOM_5.
            jumpToRoomActivity(from, sid, liveBzType?.businessTypeOrFallback {
                BusinessType.LIVE_ROOM_5
            })
        }
    }


    private fun jumpToRoomActivity(fromValue: String, sid: Long?, businessType: BusinessType?) {
        // A non-numeric fromValue such as "abc" fails parsing and leaves this ROOM_LIST default.
        var from = RoomFrom.ROOM_LIST.value
        try {
            from = fromValue.toInt()
        } catch (e: Exception) {
            Logger2.info(tag, "from value illegal")
            e.printStackTrace()
        }
        val roomFrom = roomFromValue(from)
        Logger2.info(tag, "jumpToRoomActivity roomFrom:${roomFrom}")
        Axis.getService(IVideoChatService::class.java)?.apply {
            // A null sid is sent as 0L.
            toLiveRoom(
                roomFrom, // 跳转的来源
                sid ?: 0L, // 跳转的sid
                0L,
                businessType ?: BusinessType.LIVE_ROOM_5 // 没有类型的时默认普通直播间
            )
        }
    }

    override fun convertUserInfo(user: Any?): VelsanorUser.UserInfo? {
        return toUserInfo(user)
    }

    /**
     * Reports false when IVideoChatService is not available.
     */
    private fun isInRoom(): Boolean {
        return (Axis.getService(IVideoChatService::class.java)?.hasJoinRoom())
            ?: false
    }
}
