package com.dorvarex.velsanor.revenue.rank

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import com.yy.liveplatform.proto.nano.LpfRank
import app.log3.Logger2
import tv.athena.service.api.IMessageCallback
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult

/**
 * Wraps the lpfRank service's getRevenueHistoryRank call. Results go to the optional callback, and
 * a null callback drops them.
 */
object RankRepository {

    private const val TAG = "RankRepository"

    fun getRevenueHistoryRankReq(
        uid: Long,
        offset: Int,
        count: Int,
        needTotalSum: Boolean,
        callback: IDataCallback<LpfRank.GetRevenueHistoryRankResp>?
    ) {
        val req = LpfRank.GetRevenueHistoryRankReq()
        req.uid = uid
        req.offset = offset
        req.count = count
        req.needTotalSum = needTotalSum


        val request = ProtocolRequest().apply {
            setRequest(req)
            setFuncName("getRevenueHistoryRank")
            setServiceName("lpfRank")
        }
        ProtocolService.sendMsg(
            request,
            object : IMessageCallback<LpfRank.GetRevenueHistoryRankResp> {
                // Gives the transport an empty response instance to fill.
                override fun get(): LpfRank.GetRevenueHistoryRankResp {
                    return LpfRank.GetRevenueHistoryRankResp();
                }

                // Transport failures forward the ServiceFailResult code and description.
                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.e(TAG, "getRevenueHistoryRankReq fail", ex)
                    callback?.onDataNotAvailable(errorCode.getCode(), errorCode.getDesc())
                }

                override fun onMessageSuccess(response: MessageResponse<LpfRank.GetRevenueHistoryRankResp>) {
                    // A delivered response still counts as a failure unless its body code is 0.
                    // The body's code and message are then passed on as the error.
                    if (response.getData().code == 0) {
                        Logger2.i(
                            TAG,
                            "getRevenueHistoryRankReq success,result:${response.getData() as LpfRank.GetRevenueHistoryRankResp}"
                        )
                        callback?.onDataLoaded(response.getData())
                    } else {
                        Logger2.i(
                            TAG,
                            "getRevenueHistoryRankReq fail,code:${response.getData().code},message:${response.getData().message}"
                        )
                        callback?.onDataNotAvailable(response.getData().code,response.getData().message)
                    }
                }
            })

    }
}
