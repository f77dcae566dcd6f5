/*
 * Keeps one process-wide KTV state for the room channel: the singer uid, whether the current user
 * is the singer, and the link status mirrored from ZeusRoom. attach starts observing the room link
 * status. detach resets the singer state, closes the player and tells the KTV service the room was
 * left. onLinkStatusChange does the same cleanup when the link reaches END. Message-bound handlers
 * react to interconnect-end unicasts, next-song singer events and network changes, and
 * onSingerChange is the KTV event callback that updates the singer uid.
 */
package com.duowan.voice.commoncomponent.music

import app.account.AccountManager
import com.duowan.voice.chat.base.ChannelLifecycleRepo
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.ktv.IKtvEventHandler
import com.dorvarex.velsanor.ktv.IKtvService
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import ktvevent.SingerUidMessage
import app.log3.Logger2
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import message.ServiceUnicastEvent

/**
 * 1. 声伴全局唯一
 */
object MusicRepo : ChannelLifecycleRepo(), IKtvEventHandler {

    private var TAG = "MusicRepo"

    override val logTag: String get() = TAG

    /**
     * 自己是否是演唱者
     */
    val amISingerData = SafeLiveData<Boolean>(false)

    /**
     * Written by onSingerChange and reset to 0L in detach; MusicDataSource exposes this same
     * instance.
     */
    val singerUidData = SafeLiveData<Long>()

    val linkStatusData = SafeLiveData<LinkStatus>(LinkStatus.PRE)

    var enabledFlag = false

    override fun attach(uid: Long) {
        super.attach(uid)
        observeLinkStatus()
    }

    override fun detach(uid: Long) {
        super.detach(uid)
        // Reset before the player is closed, so observers see no singer once the channel is left.
        amISingerData.value = false
        singerUidData.value = 0L
        handleRoomChannelExit()
    }

    @MessageBinding
    fun onInterconnectEndUnicast(event: ServiceUnicastEvent?) {
        Logger2.info(logTag, "onUnicastEvent ${event?.serverName} ${event?.funcName}")
        // Logged first so null events are still recorded, then ignored.
        event ?: return
        // The second lambda logs the function name when the block fails, for example on a message
        // that cannot be parsed.
        TryCatchUtils.tryCatch({
            if (event.funcName == "interconnectEndUnicast") {
                val endUnicast = LpfLiveinterconnect.LiveInterconnectEndUnicast.parseFrom(event.message)

                if (ZeusRoom.businessType.isKtvRoom()) {
                    if (endUnicast.updateConnectInfos?.isNotEmpty().isTrue()) {
                        // Only the first updated connect info is checked against the current user.
                        val anchorInfo: LpfLiveinterconnect.LiveInterconnectInfo? = endUnicast.updateConnectInfos.firstOrNull()
                        val bIsMine = anchorInfo?.user?.uid == AccountManager.getCurrentUserId()
                        // The toast shows only when that entry is the current user and they are
                        // the singer; a null user yields a null uid and no match.
                        if (bIsMine && amISingerData.value.isTrueValue()) {// 我的唱歌被挂断
                            ToastWrapUtil.showToastResId(R.string.link_ktv_down_mic_uc_toast)
                        }
                    }
                }
            }
        }) {
            Logger2.info(logTag, "onUnicastEvent fail:  ${event.funcName}")
        }
    }

    @MessageBinding
    fun onKtvNextSongEvent(event: SingerUidMessage) {
        val currentMediaType = ZeusRoom.getSelfMicInfo()?.gender
        Logger2.info(logTag, "onKtvNextSongEvent singerUid ${event.singerUid}. currentMediaType $currentMediaType.")
        // Recomputed on every event, so a singer uid other than the current user's clears it.
        amISingerData.value = event.singerUid == AccountManager.getCurrentUserId()
        // Only when the own mic info's gender field equals 3 and the user is now the singer is the
        // audio source switched, stopLocalAudioStream called with false, and the room mode reset.
        if (currentMediaType == 3 && amISingerData.value.isTrue()) {
            Logger2.info(logTag, "setAudioSourceType THUNDER_PUBLISH_MODE_FILE.")
            // 1: 文件推流模式
            ThunderManager.thunderEngine
                ?.setAudioSourceType(1)
            ThunderManager.thunderEngine?.stopLocalAudioStream(false)
            // 重新设置一下
            RoomConsole.resetRoomMode()
        }
    }

    /**
     * Starts true so the first connected event is not treated as a reconnect; only a
     * disconnected-to-connected change triggers recovery.
     */
    private var connected = true

    @MessageBinding
    fun onNetworkChange(event: NetworkConnectEvent) {
        if (!event.isConnected) { // 正重连
            ToastWrapUtil.showToastResId(R.string.room_ktv_no_network)
        }
        val currentUid = AccountManager.getCurrentUserId()
        val amIAnchor = ZeusHelper.isCurrentUserOnMic().isTrueValue()
        // Computed only for the log line below.
        val amISinger = singerUidData.value == currentUid
        Logger2.info(logTag, "amISinger $amISinger amIAnchor $amIAnchor.")
        if (!connected && event.isConnected) { // 从 disconnected to connected
            Axis.getService(IKtvService::class.java)?.recoverSong()
        }
        // The room reload also requires the user to be on mic, while the song recovery above runs
        // for any user.
        if (!connected && event.isConnected && amIAnchor) { // 从 disconnected to connected
            ZeusAllRepository.loadRoomByBzSid(ZeusSid.sid.toString())
        }
        // Updated last so both checks above compare against the previous state.
        connected = event.isConnected
    }


    override fun onSingerChange(singerUid: Long) {
        Logger2.info(logTag, "onSingerChange $singerUid.")
        singerUidData.value = singerUid
    }

    private fun handleRoomChannelExit() {
        Logger2.info(logTag, "handleRoomChannelExit")
        // Same cleanup that onLinkStatusChange runs when the link reaches END.
        ThunderManager.engineWrapper?.closePlayer("playerOne")
        Axis.getService(IKtvService::class.java)?.onRoomExit()
    }

    private fun observeLinkStatus() {
        // Bound to the lifecycleOwner inherited from ChannelLifecycleRepo.
        ZeusRoom.linkStatusLiveData.observe(lifecycleOwner) { status ->
            onLinkStatusChange(status)
        }
    }

    private fun onLinkStatusChange(status: LinkStatus?) {
        Logger2.info(logTag, "link status change $status.")
        // A null status is stored as it is and triggers no cleanup.
        linkStatusData.value = status
        if (status == LinkStatus.END) {
            ThunderManager.engineWrapper?.closePlayer("playerOne")
            Axis.getService(IKtvService::class.java)?.onRoomExit()
        }
    }
}
