/*
 * Loads the GUARDME guard ranking from ChatRepository.queryGuardRankList page by page, starting at
 * 1. Each response's enableNew flag is posted to the shared isUseNew LiveData and selects the
 * third argument the rows are built with. In that mode page 1 also gets a leading entry with no
 * record. Rows are numbered by a counter kept across loads.
 */
package com.dorvarex.velsanor.im.data.pagingsource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

import app.log3.Logger2

class GuardRecordGuardMePagingSource(var isUseNew: MutableLiveData<Boolean>) :
    PagingSource<Long, GuardRecordItem>() {

    private val TAG = "GuardRecordGuardMePagingSource"
    /**
     * This is passed as the second GuardRecordItem argument and incremented per row. It is not
     * reset between pages, so if page 1 has 10 rows, page 2 starts at 11.
     */
    private var index = 1

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, GuardRecordItem> {
        return try {
            val position = params.key ?: 1L
            Logger2.info(TAG, "start load $position")
            val rsp = ChatRepository.queryGuardRankList(position.toInt(), IIMChatService.GuardRank.GUARDME)
            if (rsp == null) {
                LoadResult.Error(Throwable("net err"))
            } else {
                val list = ArrayList<GuardRecordItem>()
                val isNew = rsp.enableNew
                // postValue is used because load is a suspend function that may run off the main
                // thread.
                isUseNew.postValue(isNew)
                Logger2.info(TAG, "use new ? $isNew")
                if (isNew) {
                    // The record-less entry is added only when position is 1, so it appears once
                    // at the top.
                    if (position == 1L) {
                        list.add(GuardRecordItem(null, 0, 4))
                    }
                    if (rsp.items.isEmpty()) {
                        //no more data
                        Logger2.info(TAG, "no more")
                        LoadResult.Page(list, null, null)
                    } else {
                        rsp.items.forEach {
                            list.add(GuardRecordItem(it, index++, 3))
                        }
                        LoadResult.Page(list, null, position + 1)
                    }
                } else {
                    if (rsp.items.isEmpty()) {
                        //no more data
                        Logger2.info(TAG, "no more")
                        LoadResult.Page(list, null, null)
                    } else {
                        rsp.items.forEach {
                            list.add(GuardRecordItem(it, index++, 2))
                        }
                        LoadResult.Page(list, null, position + 1)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "error $e")
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, GuardRecordItem>): Long? = null

}
