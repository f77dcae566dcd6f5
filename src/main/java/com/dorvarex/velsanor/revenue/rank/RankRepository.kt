/*
 * Sends one paged revenue-history rank request for a uid to the lpfRank service and reports the
 * result through an optional IDataCallback. Both transport failures and non-zero response codes
 * are routed to onDataNotAvailable, so callers only see success when the server code is 0.
 */
package com.dorvarex.velsanor.revenue.rank

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.ServiceRequest as ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import com.yy.liveplatform.proto.nano.LpfRank
import app.log3.Logger2
import tv.athena.service.api.IMessageCallback
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult

object RankRepository {

    private const val TAG = "RankRepository"

    fun getRevenueHistoryRankReq(
        uid: Long,
        offset: Int,
        count: Int,
        needTotalSum: Boolean,
        callback: IDataCallback<LpfRank.GetRevenueHistoryRankResp>?
    ) {
        // offset and count are passed through unchanged as the page window. needTotalSum asks the
        // server to include the overall sum in the response.
        val req = LpfRank.GetRevenueHistoryRankReq()
        req.uid = uid
        req.offset = offset
        req.count = count
        req.needTotalSum = needTotalSum


        val request = ProtocolRequest().apply {
            reqParam = req
            functionName = "getRevenueHistoryRank"
            serverName = "lpfRank"
        }
        ProtocolService.sendMsg(
            request,
            object : IMessageCallback<LpfRank.GetRevenueHistoryRankResp> {
                // Supplies a new, empty response message of the expected type each time it is
                // called.
                override fun get(): LpfRank.GetRevenueHistoryRankResp {
                    return LpfRank.GetRevenueHistoryRankResp();
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.e(TAG, "getRevenueHistoryRankReq fail", ex)
                    // A transport failure forwards the ServiceFailResult code and desc. Because
                    // the callback may be null, a fire-and-forget call simply logs the failure.
                    callback?.onDataNotAvailable(errorCode.code, errorCode.desc)
                }

                override fun onMessageSuccess(response: MessageResponse<LpfRank.GetRevenueHistoryRankResp>) {
                    // Only code 0 counts as success. For any other code, the server's own code and
                    // message are passed to the caller.
                    if (response.data.code == 0) {
                        Logger2.i(
                            TAG,
                            "getRevenueHistoryRankReq success,result:${response.data}"
                        )
                        callback?.onDataLoaded(response.data)
                    } else {
                        Logger2.i(
                            TAG,
                            "getRevenueHistoryRankReq fail,code:${response.data.code},message:${response.data.message}"
                        )
                        callback?.onDataNotAvailable(response.data.code,response.data.message)
                    }
                }
            })

    }
}
