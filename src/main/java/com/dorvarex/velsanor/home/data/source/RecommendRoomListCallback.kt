/*
 * Delivers the recommended room list RPC result, a GetRoomListV2Resp, to an optional
 * IDataCallback. Both outcomes are handed to MainThreadExecutor. Response code 0 passes the whole
 * response to onDataLoaded, and any other code passes the server code and message to
 * onDataNotAvailable. A transport failure passes the ServiceFailResult code and description.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class RecommendRoomListCallback(val callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetRoomListV2Resp> {
    override fun get() = VelsanorLiveplay.GetRoomListV2Resp()

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetRoomListV2Resp>) {
        val message = response.message
        MainThreadExecutor.execute { handleRoomListResponse(message, callback) }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Logger2.errorFormatWithThrowable("HomeRepository", "getRecommendRoomList.onMessageFail", exception)
        MainThreadExecutor.execute { notifyRoomListFailure(callback, errorCode) }
    }

    companion object {
        private fun handleRoomListResponse(message: VelsanorLiveplay.GetRoomListV2Resp, callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?) {
            if (message.code == 0) {
                // Only the room count is logged, through a safe call, so a null list logs "null"
                // instead of throwing.
                Logger2.info("HomeRepository", "getRecommendRoomList success,message: ${message.roomInfoList?.size}")
                callback?.onDataLoaded(message)
            } else {
                callback?.onDataNotAvailable(message.code, message.message)
                Logger2.error("HomeRepository", "getRecommendRoomList fail,errorcode:${message.code}, message:${message.message}")
            }
        }

        private fun notifyRoomListFailure(callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?, errorCode: ServiceFailResult) {
            // The exception is not forwarded. Only the error code and description reach the
            // listener, and the exception appears only in the log written in onMessageFail.
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }
    }
}
