/*
 * Routes the RPC result of the all-room-type ban status query to an IDataCallback. get supplies an
 * empty response instance for the reply. Transport failures and non-zero response codes go to
 * onDataNotAvailable, and code 0 passes the whole message to onDataLoaded. The callback field must
 * be set before the reply arrives; while it is null, results are only logged.
 */
package com.dorvarex.velsanor.orderreview

import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryAllRoomBannedStatusCallback : VelsaNorRpcService.CallBack<VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp> {
    var callback: IDataCallback<VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp>? = null
    override fun get(): VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp {
        return VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error(OrderRepository.TAG, "queryAllRoomBannedStatus fail, error = $errorCode, ex:$e")
        // When e or its message is null, the string "null" is passed as the message.
        callback?.onDataNotAvailable(errorCode.resultCode, e?.message.toString())
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp>) {
        Logger2.info(OrderRepository.TAG, "queryAllRoomBannedStatus success, response = ${response.message}")
        // Only code 0 counts as success; any other code is forwarded with the server's message.
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message)
        } else {
            callback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }
}
