/*
 * Holds a room's header state: the day rank total score, exposed as LiveData, and a cached room
 * notice. The current sid is read once at construction, so every request and broadcast filter
 * targets that room. The score is set in two ways: by a coroutine fetch in getDayRankAllScore, and
 * by Sly broadcasts matched in roomDayRankAllScoreBroadcast. Notice reads and writes go through
 * the channel API obtained from Axis. Construction subscribes to Sly, and onCleared unsubscribes.
 */
package com.dorvarex.velsanor.components.roomheadercomponent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.blinddate.IBlinddate
import tv.athena.core.axis.Axis
import tv.athena.live.api.channel.ChannelApi
import com.dorvarex.velsanor.components.roomheadercomponent.roomnotice.IRoomNotice
import com.yy.liveplatform.proto.nano.LpfChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.service.api.message.BroadcastMessage

/**
 * 房间顶部信息模型
 */
class RoomHeaderViewModel() : ViewModel(), IRoomNotice {

    /**
     * Holds the last notice from a successful getNotice. It is handed to the caller first, so the
     * caller sees it before the fresh request returns.
     */
    private var notice: LpfChannel.GetNoticeResp? = null
    private val dayRankAllScore: MutableLiveData<Long> = MutableLiveData<Long>()
    private val currentSid: Long

    init {
        Sly.subscribe(this)
        currentSid = RoomManager.getInstance().getCurrentSid()
    }

    /**
     * Each call starts a new fetch and returns the same LiveData at once. The value arrives later,
     * and a null repository result leaves it unchanged.
     */
    fun getDayRankAllScore(): MutableLiveData<Long> {
        viewModelScope.launch {
            val rep = RoomHeaderRepository.getRoomRankScore(currentSid)
            rep?.let {
                // LiveData.value may only be set on the main thread, which is why the code
                // switches dispatchers here.
                withContext(Dispatchers.Main) {
                    dayRankAllScore.value = it.dayRankAllScore
                }
            }
        }
        return dayRankAllScore
    }

    override fun onCleared() {
        super.onCleared()
        notice = null
        Sly.unsubscribe(this)
    }

    override fun setNotice(
        content: String,
        callback: IDataCallback<LpfChannel.SetNoticeResp>
    ) {
        val channelApi = Axis.getService(IBlinddate::class.java)?.getLiveComponentApi(ChannelApi::class.java)
        channelApi?.setRoomNotice(AuthApi.getUid(), currentSid, content, callback)
    }

    override fun getNotice(callback: IDataCallback<LpfChannel.GetNoticeResp>?) {
        Logger2.info("RoomNoticeImpl", "getNotice, curSid = $currentSid")
        val tempNotice = notice
        // When a notice is cached, the callback can fire twice: first with the cached notice, then
        // again with the server result.
        if (tempNotice != null && callback != null) {
            callback!!.onDataLoaded(tempNotice)
        }

        val channelApi = Axis.getService(IBlinddate::class.java)?.getLiveComponentApi(ChannelApi::class.java)
        channelApi?.getRoomNotice(AuthApi.getUid(), currentSid, object : IDataCallback<LpfChannel.GetNoticeResp> {
            override fun onDataLoaded(result: LpfChannel.GetNoticeResp) {
                notice = result

                if (callback != null) {
                    callback!!.onDataLoaded(result)
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                if (callback != null) {
                    callback!!.onDataNotAvailable(errorCode, desc)
                }
            }
        })
    }

    @MessageBinding
    fun roomDayRankAllScoreBroadcast(event: BroadcastMessage) {
        // Only broadcasts with this server name and function name update the score, and only when
        // they are for the sid captured at construction.
        if (event.serverName == "renleRaMission" && event.funcName == "roomDayRankAllScoreBroadcast") {
            if (currentSid == event.sid) {
                val response = RenleRaMission.RoomDayRankAllScoreBroadcast.parseFrom(event.data)
                if (response != null) {
                    Logger2.info("RoomNoticeImpl", "roomDayRankAllScoreBroadcast $response")

                    dayRankAllScore.value = response.dayRankAllScore
                }
            }
        }
    }

    companion object
}
