/*
 * Loads the MEGUARD guard ranking from ChatRepository.queryGuardRankList and turns each record
 * into a numbered GuardRecordItem. The response's enableNew flag is posted to isUseNew.
 */
package com.dorvarex.velsanor.im.data.pagingsource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

import app.log3.Logger2

class GuardRecordMeGuardPagingSource(var isUseNew: MutableLiveData<Boolean>) :
    PagingSource<Long, GuardRecordItem>() {

    private val TAG = "GuardRecordMeGuardPagingSource"
    /**
     * Row number passed as the second GuardRecordItem argument, counting up from 1 across every
     * load of this source.
     */
    private var index = 1

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, GuardRecordItem> {
        return try {
            val position = params.key ?: 1L
            Logger2.info(TAG, "start load $position")
            val rsp = ChatRepository.queryGuardRankList(position.toInt(), IIMChatService.GuardRank.MEGUARD)
            if (rsp == null) {
                LoadResult.Error(Throwable("net err"))
            } else {
                val isNew = rsp.enableNew
                isUseNew.postValue(isNew)
                val list = ArrayList<GuardRecordItem>()
                // An empty result yields an empty, final page rather than an error.
                if (rsp.items.isEmpty()) {
                    //no more data
                    LoadResult.Page(list, null, null)
                } else {
                    rsp.items.forEach {
                        list.add(GuardRecordItem(it, index++, 1))
                    }
                    // nextKey is null even when records arrive, so paging stops after the first
                    // page is loaded.
                    LoadResult.Page(list, null, null)
                }
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "error $e")
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, GuardRecordItem>): Long? = null

}
