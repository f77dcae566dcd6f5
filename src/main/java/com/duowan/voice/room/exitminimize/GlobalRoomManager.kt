/*
 * Holds app-wide room session state as LiveData: channel users, a string and the channel's online
 * count. Background work runs in a shared scope on the Default dispatcher. init and release add
 * and remove the same stream handler with ZeusStreamManager, so the two calls should be paired.
 * Handlers marked @MessageBinding receive bus events. A kick-out stops the live on the main thread
 * and reads ExitMinimizeDataSource's minimized flag to choose stopLive's second argument.
 * Broadcast events go on to ZeusBroadcastHandler or handleEvent.
 */
package com.duowan.voice.room.exitminimize

import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusUsersRepository
import app.account.AccountManager
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.zeus.manager.ZeusBroadcastHandler
import com.duowan.voice.zeus.manager.ZeusStreamManager
import com.duowan.voice.zeus.repo.ZeusEventHandler
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import message.ServiceBroadcastEvent
import message.ServiceBroadcastStrGroupEvent
import message.ServiceUnicastEvent
import events.KickOutEvent
import tv.athena.annotation.MessageBinding

/**
 * 全局单例的直播回话管理
 */
object GlobalRoomManager {

    /**
     * setChannelUsers posts rather than sets because getChannelUsers calls it from the Default
     * dispatcher.
     */
    val channelUsersLiveData = SafeLiveData<MutableList<Lpfm2ClientChannel.CachedRecord>>()

    fun setChannelUsers(list: MutableList<Lpfm2ClientChannel.CachedRecord>) {
        channelUsersLiveData.postValue(list)
    }

    fun getChannelUsers() {
        scope.launch {
            // Only the second element of the returned pair is published. It is copied into a new
            // mutable list to match the LiveData's type.
            setChannelUsers(ZeusUsersRepository().getChannelUsers(ZeusSid.sid, 0, 100).second.toMutableList())
        }
    }

    val stringLiveData = SafeLiveData<String>()

    /**
     * Online user count of the current channel, as the channel broadcasts it.
     */
    val userCountLiveData = SafeLiveData<String>()

    /**
     * A single stored instance is needed so that removeHandler in release matches the object added
     * in init.
     */
    private val streamHandler = object : ZeusStreamManager.OnStreamHandler {
        override fun onChanged(uid: Int, card: Int, forbid: Boolean, member: Lpfm2ClientLiveroom.RoomMember) {
        }
    }

    val adminRepository by lazy { ZeusEventHandler() }
    /**
     * Created on first use. SupervisorJob keeps one failed child from cancelling the scope, so
     * later launches from getChannelUsers or onKickOut still run.
     */
    val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    fun init() {
        ZeusStreamManager.addHandler(streamHandler)
    }

    /**
     * Undoes init: the stream handler stops receiving room member changes.
     */
    fun release() {
        ZeusStreamManager.removeHandler(streamHandler)
    }

    /**
     * 被踢出时停止直播
     */
    @MessageBinding
    fun onKickOut(event: KickOutEvent) {
        scope.launch {
            withContext(Dispatchers.Main) {
                // stopLive gets true as its second argument when the room is not minimized and
                // false when it is.
                val stopLiveOnKickOut = {
                    RoomConsole.stopLive(AccountManager.getCurrentUserId(), !ExitMinimizeDataSource.isMinimize())
                    Logger2.info(
                        "GlobalRoomManager",
                        "stopLive onKickOut:${AccountManager.getCurrentUserId()}"
                    )
                }
                val onKickOutError = { e: Throwable ->
                    if (e is CancellationException) throw e
                    Logger2.info("GlobalRoomManager", "stopLive onKickOut failed: $e")
                }
                // Throwables from stopLive or the log call are caught and logged here; only
                // cancellation is passed on to the launched coroutine.
                try {
                    stopLiveOnKickOut()
                } catch (e: Throwable) {
                    onKickOutError(e)
                }
            }
        }
    }

    fun handlePaySwitchUpdate() {
        // The callback passes the response, which may be null, straight to
        // ZeusRoom.updateMicroInfo for the current sid and business type.
        LinkRepository.queryMicroInfo(ZeusSid.sid, ZeusRoom.businessType.value) { resp: VelsanorLiveplay.QueryMicroInfoResp? ->
            ZeusRoom.updateMicroInfo(resp)
        }
    }

    @MessageBinding
    fun onServiceBroadcastStrGroupEvent(event: ServiceBroadcastStrGroupEvent?) {
        // Null events are ignored, and the result of isZeusEvent is not used.
        event?.let { ZeusBroadcastHandler.isZeusEvent(it) }
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: ServiceUnicastEvent?) {
    }

    @MessageBinding
    fun onBroadcastGroupEvent(event: ServiceBroadcastEvent?) {
        // handleEvent takes a non-null event, so null deliveries stop here.
        if (event == null) return
        handleEvent(event)
    }

    private fun handleEvent(event: ServiceBroadcastEvent): Boolean {
        return true
    }


}
