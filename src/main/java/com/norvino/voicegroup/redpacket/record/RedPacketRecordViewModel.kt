/*
 * Keeps the paging state for the red packet record list and asks the spfRedPacket service for one
 * page of 20 at a time. refresh goes back to page 1 and nextPage moves forward; both end in
 * loadPage. loadPage's callbacks post either the returned records or null to listData.
 * lastPageFailed lets a failed page be requested again on the next nextPage instead of being
 * skipped.
 */
package com.norvino.voicegroup.redpacket.record

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.service.ProtoResponseCallback
import com.norvino.voicegroup.service.sendProto
import com.yy.spf.redpacket.client.ClientRedPacket

class RedPacketRecordViewModel : ViewModel() {

    /**
     * A null value is posted on failure, so observers still learn that the request has finished.
     */
    val listData: MutableLiveData<List<ClientRedPacket.RedPacketRecord>?> by lazy {
        MutableLiveData<List<ClientRedPacket.RedPacketRecord>?>()
    }

    var page: Int = 1

    /**
     * Volatile because the response callbacks write this flag while nextPage reads it.
     */
    @Volatile
    private var lastPageFailed = false

    /**
     * The page is incremented before loading, unless the last request for it failed. With a page
     * size of 20, the second call after a refresh asks for page 3, which is records 41–60.
     */
    fun nextPage() {
        if (lastPageFailed) lastPageFailed = false else page++
        loadPage(page)
    }

    fun refresh() {
        page = 1
        lastPageFailed = false
        loadPage(page)
    }

    fun isFirstPage(): Boolean {
        return page == 1
    }

    fun loadPage(page: Int) {
        val payload = ClientRedPacket.GetRedPacketRecordListReq.newBuilder().setBaseReq(
            VoiceGroupManager.buildSpfRequestForCurrentGroup()
        ).setPage(page)
            .setPageSize(20)
            .build()
        val callback = ProtoResponseCallback(
            ClientRedPacket.GetRedPacketRecordResp::class.java
        )
        callback.setOnSuccess { resp ->
            if (page == this.page) lastPageFailed = false
            listData.postValue(resp.recordList)
        }
        callback.setOnError { code, message ->
            if (page == this.page) lastPageFailed = true
            listData.postValue(null)
        }
        sendProto(
            payload,
            "spfRedPacket",
            "getRedPacketRecord",
            null,
            callback
        )
    }
}
