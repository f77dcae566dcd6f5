/*
 * Handles channel-service events for the current room. A role-change broadcast passed to
 * onChannelEvent triggers requestAdminList. requestAdminList fetches the admin list for
 * ZeusSid.sid and pushes the returned users into ZeusRoom. A kick-out unicast is parsed as an
 * EventRecordMessage, and if it targets the current sid, the user gets a toast and RoomConsole
 * leaves the room.
 */
package com.duowan.voice.zeus.repo

import app.account.AccountManager
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import java.text.SimpleDateFormat
import app.log3.Logger2
import message.ServiceBroadcastStrGroupEvent
import message.ServiceUnicastEvent
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.util.AppContextUtil
import tv.athena.util.ItemMessage

/**
 * 频道事件处理器（管理员列表、踢出等）。
 */
class ZeusEventHandler {

    /**
     * Returns true only for the lpfm2Channel userRoleChangeBroadcast pair, after starting an
     * admin-list refresh; any other server or function name returns false and is left unhandled
     * here.
     */
    fun onChannelEvent(event: ServiceBroadcastStrGroupEvent): Boolean {
        if (event.serverName == "lpfm2Channel" && event.funcName == "userRoleChangeBroadcast") {
            requestAdminList()
            return true
        }
        return false
    }

    fun handleKickOutUnicast(event: ServiceUnicastEvent) {
        try {
            // If parsing throws inside runCatching, a default EventRecordMessage is used instead,
            // so an unparsable payload still reaches the sid check; the outer catch covers
            // failures in the toast or leave-room steps.
            val message =
                runCatching {
                    MessageNano.mergeFrom(
                        Lpfm2ClientChannel.EventRecordMessage::class.java.newInstance(),
                        event.message
                    )
                }.getOrNull() ?: Lpfm2ClientChannel.EventRecordMessage::class.java.newInstance()
            Logger2.info("ZeusModule", "handleKickOutUnicast sid:${message.userId},reason:${message.message} type:${message.level}")
            // Acts only when the record's userId text equals ZeusSid.sid written as a string.
            if (message.userId == ZeusSid.sid.toString()) {
                val timestamp = message.timestamp
                // A positive timestamp is formatted as milliseconds into the kicked-out tip; zero
                // or a negative value falls back to the generic block toast.
                if (timestamp > 0) {
                    val fmt = SimpleDateFormat("MM月dd日 HH:mm").format(timestamp)
                    ToastWrapUtil.showToast(AppContextUtil.getContext().getString(R.string.been_kicked_out_tips, fmt))
                } else {
                    ToastWrapUtil.showToastResId(R.string.room_sblock_toast)
                }
                RoomConsole.leaveRoom(AccountManager.getCurrentUserId(), true)
            }
        } catch (t: Throwable) {
            Logger2.info("ZeusModule", "parse error event $event")
        }
    }

    fun requestAdminList() {
        val sid = ZeusSid.sid
        Logger2.info("ZeusModule", "getAdminList sid=$sid")
        // A sid of 0 or less means there is no room, so no request is sent; a failed fetch is
        // ignored and ZeusRoom keeps its previous list.
        if (sid <= 0) return
        LiveSdk.liveSdkRepo.fetchAdminList(ZeusSid.sid, object : ILiveCallback<Lpfm2ClientChannel.DetailList> {
            override fun onDataNotAvailable(code: Int, desc: String) {}
            override fun onDataLoaded(result: Lpfm2ClientChannel.DetailList) {
                val data = result.user.toMutableList()
                ZeusRoom.update(data.toList())
                Logger2.info("ZeusModule", "getAdminList ${ItemMessage.toLogString(data)}")
            }
        })
    }
}
