/*
 * Handles the party room list RPC reply by moving both outcomes onto the main thread through
 * MainThreadExecutor before the optional IDataCallback is called. The companion functions hold the
 * dispatched logic. A failure passes on the fail result's code and description. A response is
 * split on its code: 0 means loaded, and anything else means not available, with the server's
 * message.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay.GetPartyRoomListResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class RecommendPartyRoomCallback(private val callback: IDataCallback<GetPartyRoomListResp>?) :
        VelsaNorRpcService.CallBack<GetPartyRoomListResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
        // The failure is logged on the calling thread, before the hop to the main thread.
        Logger2.errorFormatWithThrowable("HomeRepository", "getRecommendPartyRoom.onMessageFail",
                throwable)
        MainThreadExecutor.execute { handleRoomListFailure(callback, errorCode) }
    }

    override fun onMessageSuccess(protoResponse: ProtoResponse<GetPartyRoomListResp>) {
        val resp = protoResponse.message
        MainThreadExecutor.execute { handleRoomListResult(resp, callback) }
    }

    override fun get(): GetPartyRoomListResp = GetPartyRoomListResp()

    companion object {
        // These are companion functions, so they can be called without a callback instance.
        internal fun handleRoomListFailure(
            callback: IDataCallback<GetPartyRoomListResp>?,
            errorCode: ServiceFailResult
        ) {
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }

        internal fun handleRoomListResult(
            resp: GetPartyRoomListResp,
            callback: IDataCallback<GetPartyRoomListResp>?
        ) {
            val code = resp.code
            if (code == 0) {
                Logger2.info("HomeRepository", "getRecommendPartyRoom success,message: $resp")
                callback?.onDataLoaded(resp)
            } else {
                // The callback is notified before the error is logged, so a throwing callback
                // skips the log line.
                callback?.onDataNotAvailable(code, resp.message)
                Logger2.error("HomeRepository", "getRecommendPartyRoom fail," +
                        "errorcode:${resp.code}, message:${resp.message}")
            }
        }
    }

}
