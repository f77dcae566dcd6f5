/*
 * Holds the paged guard-record list for one rank direction and exposes it, with a refreshing flag,
 * as live data for the screen. loadRecords picks the repository query by type. Each query cancels
 * the previous collection job, runs the paging flow on IO, caches it in the view model scope and
 * pushes every emitted PagingData into recordsLiveData.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

class GuardRecordViewModel(val type: IIMChatService.GuardRank) : ViewModel() {

    val recordsLiveData = SafeLiveData<PagingData<GuardRecordItem>>()
    /**
     * 刷新状态
     */
    val refreshingLiveData = SafeLiveData<Boolean>()
    /**
     * Cancelling this before each new launch keeps a single collector writing to recordsLiveData,
     * so an older query cannot overwrite a newer one.
     */
    private var loadJob: Job? = null


    /**
     * 加载数据
     */
    fun loadRecords(){
        // GUARDME selects the guard-me query, and every other rank value falls through to the
        // me-guard query.
        if(type == IIMChatService.GuardRank.GUARDME){
            queryGuardMeRecordData()
        }else{
            queryMeGuardRecordData()
        }
    }

    /**
     * 打开聊天
     */
    fun openChat(activity: Activity, uid: Long) {
        Axis.getService(IIMChatService::class.java)?.toChat(
            activity, uid, ChatFrom.GUARD
        )
        activity.finish()
        Axis.getService(IWellato::class.java)?.sendEvent("53001", "0006", "$uid")
    }

    private fun queryGuardMeRecordData() : SafeLiveData<PagingData<GuardRecordItem>>{
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            ChatRepository.queryGuardMeRecordDataByPaging(refreshingLiveData)
                .flowOn(Dispatchers.IO)
                .cachedIn(viewModelScope)
                .collectLatest {
                    recordsLiveData.value = it
                }
        }

        // This returns the same live data object that the view model already exposes, and
        // loadRecords ignores the returned value.
        return recordsLiveData
    }

    private fun queryMeGuardRecordData() : SafeLiveData<PagingData<GuardRecordItem>>{
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            ChatRepository.queryMeGuardRecordDataByPaging(refreshingLiveData)
                .flowOn(Dispatchers.IO)
                .cachedIn(viewModelScope)
                .collectLatest {
                    recordsLiveData.value = it
                }
        }

        return recordsLiveData
    }
}
