/*
 * Exposes the link data source's call state to the UI through getters that fall back to defaults
 * when no source is attached. It also watches the live SDK's connection events and ends a living
 * chat after repeated bad reports. Both data sources are looked up in init() and dropped in
 * onCleared(), so every getter returns its default before init and after clearing. The heartbeat
 * collector reads linkStatus on each event, so it only counts misses once an attached source
 * reports LIVING.
 */
package com.duowan.voice.videochat.link

import androidx.lifecycle.viewModelScope
import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.revenue.RevenueSource
import com.dorvarex.velsanor.framework.util.intOrDefault
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.longOrDefault
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.livesdk.LiveSdk

/**
 * 对接 [ILinkDS] 业务来源的 ViewModel
 */
class LinkViewModel : AVChatBaseViewModel() {

    var dataSource: LinkDataSource? = null
    /**
     * Number of status-2 events seen while LIVING since the last reset; any status-1 event and
     * each forced stop set it back to zero.
     */
    private var heartbeatMissCount = 0
    var revenueSource: RevenueSource? = null
        private set

    override fun init() {
        dataSource = getDataSource(ILinkDS::class.java) as? LinkDataSource
        revenueSource = getDataSource(IRevenueDS::class.java) as? RevenueSource
    }

    val targetUid: Long get() = dataSource?.targetUid.longOrDefault()

    val chatFrom: VideoChatFrom get() = dataSource?.getFrom() ?: VideoChatFrom.INVITE_FROM_IM

    val isSelfMuted: Boolean get() = dataSource?.isAutoAccept().isTrue()

    val isRemoteMuted: Boolean get() = dataSource?.isVideo().isTrue()

    val isVideoEnabled: Boolean get() = dataSource?.isCall().isTrue()

    val statusCode: Int get() = dataSource?.getPlayType().intOrDefault()

    val linkStatus: LinkStatus? get() = dataSource?.linkStatus?.value

    val isStopping: Boolean get() = dataSource?.cameraOpenData?.value.isTrue()

    val businessType: BusinessType get() = dataSource?.getBusinessType() ?: BusinessType.AUDIO_1V1

    val sid: Long get() = dataSource?.sid.longOrDefault()

    val isConnected: Boolean get() = dataSource?.targetCameraOpenData?.value.isTrue()

    fun getLinkDataSource(): LinkDataSource? = dataSource

    /**
     * Whether this side placed the call (the caller), as opposed to answering an invite.
     */
    fun isInCall(): Boolean = dataSource?.isCall().isTrue()

    /**
     * Collects until viewModelScope is cancelled; each call adds another collector that updates
     * the same counter.
     */
    fun startHeartbeatCheck() {
        viewModelScope.launch {
            LiveSdk.eventFlow.collect { value ->
                Logger2.info(logTag, "onConnectStatusFlow $value")
                when (value) {
                    1 -> {
                        heartbeatMissCount = 0
                    }

                    2 -> {
                        // Stop the chat once status 2 has been reported more than 3 times while living
                        if (linkStatus == LinkStatus.LIVING) {
                            heartbeatMissCount++
                            if (heartbeatMissCount > 3) {
                                heartbeatMissCount = 0
                                dataSource?.stopChat()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after the fields above are initialized, so the counter already holds zero when the
     * first event arrives.
     */
    init {
        startHeartbeatCheck()
    }

    override fun onCleared() {
        super.onCleared()
        dataSource = null
        revenueSource = null
    }

}
