/*
 * Turns the search-recommendation RPC reply into a plain list for an optional IDataCallback, on
 * whatever thread the RPC layer calls back on. Transport failures and nonzero response codes both
 * end in onDataNotAvailable. Code 0 delivers the room infos.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay.GetRecommendRoomListForSearchResp
import com.velsanor.proto.nano.VelsanorLiveplay.RecommendRoomInfoForSearch
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class RecommendRoomSearchCallback(private val callback: IDataCallback<List<RecommendRoomInfoForSearch>>?) :
        VelsaNorRpcService.CallBack<GetRecommendRoomListForSearchResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
        Logger2.info("HomeRepository", "getRecommendRoomListForSearch onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$throwable")
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(protoResponse: ProtoResponse<GetRecommendRoomListForSearchResp>) {
        // The log label depends on the code, and the room array is printed, or an empty string
        // when it is null.
        Logger2.info("HomeRepository", "getRecommendRoomListForSearch ${if (protoResponse.message.code == 0) "Success " else "onError"}code : ${protoResponse.message.code} -  ${protoResponse.message?.roomInfo?.toString() ?: ""}]")

        if (protoResponse.message.code == 0) {
            // A null room array becomes an empty list, so this success path always delivers a
            // non-null list.
            callback?.onDataLoaded(protoResponse.message.roomInfo?.toList() ?: emptyList())
        } else {
            callback?.onDataNotAvailable(protoResponse.message.code,
                    protoResponse.message.message)
        }
    }

    override fun get(): GetRecommendRoomListForSearchResp = GetRecommendRoomListForSearchResp()
}
