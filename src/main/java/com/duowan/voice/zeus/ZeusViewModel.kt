/*
 * Exposes room state to the UI: user, channel info, speaking flag and live status are mapped from
 * ZeusRoom.roomInfoLiveData, while channel users and error text come straight from
 * GlobalRoomManager. The view model subscribes itself to Sly when created and unsubscribes in
 * onCleared, where it also cancels the auto-invite service of OpJoinRoom. Requests to open a user
 * dialog go out through a shared flow, and mic toggling and room reset are handed to
 * ZeusMicManager and GlobalRoomManager.
 */
package com.duowan.voice.zeus

import com.duowan.voice.zeus.manager.ZeusMicManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.room.operate.OpJoinRoom
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly

class ZeusViewModel : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)

        val autoInviteService = OpJoinRoom.autoInviteService
        autoInviteService.cancel()
    }

    val userInfo = getRoomInfoLiveData().map {
        it.user
    }.distinctUntilChanged()

    val channelInfo = getRoomInfoLiveData().map {
        it.info
    }
    val speakingFlag = getRoomInfoLiveData().map {
        // Always false, whatever the room update holds.
        false
    }
    val liveStatus =
        getRoomInfoLiveData().map {
            // Falls back to 0 when the room detail or its info is null, and repeats of the same
            // state are filtered out.
            it?.info?.state ?: 0
        }.distinctUntilChanged()
    val channelList = GlobalRoomManager.channelUsersLiveData
    val errorMessage = GlobalRoomManager.stringLiveData

    init {
        Sly.subscribe(this)
    }

    private fun getRoomInfoLiveData(): LiveData<Lpfm2ClientLiveroom.RoomDetail> =
        ZeusRoom.roomInfoLiveData

    private val mutableUserDialogFlow by lazy { MutableSharedFlow<Pair<Long, Int>>() }
    val userDialogFlow: SharedFlow<Pair<Long, Int>> = mutableUserDialogFlow

    /**
     * @param wellatoType 上报用的可选参数
     */
    fun showUserDialog(targetUid: Long, wellatoType: Int = 0) {
        // The flow has no replay or buffer, so a request emitted while nothing collects is
        // dropped; with a collector, emit waits until it is taken.
        viewModelScope.launch {
            mutableUserDialogFlow.emit(Pair(targetUid, wellatoType))
        }
    }

    /**
     * 重置房间状态
     */
    fun resetRoomState() {
        GlobalRoomManager.release()
    }

    /** Opens or closes the current user's mic on the seat. */
    fun switchMicState() {
        ZeusMicManager.operateMic()
    }
}
