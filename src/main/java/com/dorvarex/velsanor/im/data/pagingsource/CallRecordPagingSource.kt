/*
 * Feeds call records to Paging 3 page by page from ChatRepository.queryCallRecord, starting at
 * page 1 and only ever moving forward. Each batch is filtered against the raw records kept in
 * callRecordData. A page that overlaps earlier ones therefore adds only older entries, and a page
 * with nothing new ends the list.
 */
package com.dorvarex.velsanor.im.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordData

import app.log3.Logger2

class CallRecordPagingSource : PagingSource<Long, CallRecordData>() {

    private val TAG = "CallRecordPagingSource"
    /**
     * Holds every raw record emitted so far, in load order; its last element is the cutoff that
     * filterData compares against.
     */
    private val callRecordData = ArrayList<VelsanorLiveplay.CallRecordItem>()

    // Keeps only records older than the last one already loaded.
    private fun filterData(list: ArrayList<VelsanorLiveplay.CallRecordItem>): ArrayList<VelsanorLiveplay.CallRecordItem> {
        val lastItem = callRecordData.lastOrNull()
        return if (lastItem == null) {
            list
        } else {
            val filteredList = ArrayList<VelsanorLiveplay.CallRecordItem>()
            list.forEach {
                // Only strictly older records pass, so a record whose startTime equals the cutoff
                // is dropped too: with a cutoff of 500, 499 is kept but 500 is not.
                if (it.startTime < lastItem.startTime) {
                    filteredList.add(it)
                }
            }
            filteredList
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, CallRecordData> {
        return try {
            // A null key means the first load, which maps to page 1.
            val position = params.key ?: 1L
            Logger2.info(TAG, "start load $position")
            val rsp = ChatRepository.queryCallRecord(position.toInt())
            if (rsp == null) {
                LoadResult.Error(Throwable("net err"))
            } else {
                if (rsp.items.isEmpty()) {
                    Logger2.info(TAG, "no more")
                    //no more data
                    LoadResult.Page(ArrayList(), null, null)
                } else {
                    val list = filterData(ArrayList(rsp.items.asList()))
                    if (list.isEmpty()) {
                        Logger2.info(TAG, "no more")
                        //no more data
                        LoadResult.Page(ArrayList(), null, null)
                    } else {
                        Logger2.info(TAG, "load ${list.size}")
                        // This is appended only after filtering, so the next load's cutoff becomes
                        // this page's last startTime.
                        callRecordData.addAll(list)
                        LoadResult.Page(list.map { CallRecordData(it) }, null, position + 1)
                    }

                }
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "error $e")
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, CallRecordData>): Long? = null
}
