/*
 * Keeps a LiveData list of the users currently in the room by polling the server.
 * getOnlineUserData turns one callback-based proto request into a suspending call that resumes
 * with a success or failure result. The polling flow repeats that call with no end and emits only
 * the successful responses. fetchData collects the flow in viewModelScope and tags each user with
 * its list position before posting the list, so polling stops when that scope is cancelled. Each
 * call to fetchData starts its own separate polling loop.
 */
package com.norvino.voicegroup.chat.onlineuser

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.bean.VResult
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.util.FP

class OnlineUserViewModel : ViewModel() {

    private val tag = "OnlineUserViewModel"
    val users = MutableLiveData<List<WrapOnlineUserData>>()

    private suspend fun getOnlineUserData() = suspendCancellableCoroutine<VResult<FamilySvcAggregation.ListInRoomUserResp>> { cot ->
        val reqData = FamilySvcAggregation.ListInRoomUserReq.newBuilder().setBaseReq(VoiceGroupManager.buildBaseReq()).build()
        val callback = ProtoResponseCallback(FamilySvcAggregation.ListInRoomUserResp::class.java)
        callback.setOnSuccess {
            Logger2.info(tag, "ListInRoomUserReq success ${FP.size(it.bizUserInfoList)}")
            cot.resume(VResult.Success(it), null)
        }
        callback.setOnError { code, msg ->
            Logger2.error(tag, "ListInRoomUserReq err $code, $msg")
            // A null error message becomes an empty string, so Failure always carries non-null
            // text.
            cot.resume(VResult.Failure(code, msg ?: ""), null)
        }
        sendProto(reqData, "family_biz_aggregation", "listInRoomUser", null, callback)
    }

    // Polls the in-room user list, waiting the server's pull interval (20 s by default) between requests.
    private val _onLineUserFlow: Flow<FamilySvcAggregation.ListInRoomUserResp> = flow {
        var resp: VResult<FamilySvcAggregation.ListInRoomUserResp> = getOnlineUserData()
        while (true) {
            val data = resp.getOrNull()
            // A failed request leaves data null, so nothing is emitted and the retry waits 20 s; a
            // pullInterval of 5 gives a 5000 ms delay.
            val pullInterval = data?.pullInterval ?: 20
            data?.let {
                emit(it)
            }
            delay(1000L * pullInterval)
            resp = getOnlineUserData()
        }
    }

    /**
     * Mapping runs per response, so indices restart at 0 on each poll.
     */
    fun fetchData() {
        viewModelScope.launch {
            _onLineUserFlow.map { resp ->
                resp.bizUserInfoList.mapIndexed { index, bizUserInfo ->
                    WrapOnlineUserData(bizUserInfo, index)
                }
            }.collect {
                users.postValue(it)
            }
        }
    }

}
