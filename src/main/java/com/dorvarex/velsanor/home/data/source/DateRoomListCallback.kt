/*
 * Delivers the date room list RPC result to an optional IDataCallback, passing the whole response
 * rather than an extracted list. Success and failure are both posted through MainThreadExecutor.
 * The response's own code decides the outcome: 0 means loaded, and any other value means not
 * available, carrying the server message. Transport failures report the ServiceFailResult code and
 * description instead.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class DateRoomListCallback(val callback: IDataCallback<VelsanorLiveplay.GetDateRoomListResp>?) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetDateRoomListResp> {
    override fun get() = VelsanorLiveplay.GetDateRoomListResp()

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetDateRoomListResp>) {
        val message = response.message
        MainThreadExecutor.execute { handleDateRoomListResponse(message, callback) }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        // The exception may be null. It is logged here before the callback is scheduled, and the
        // handler receives only the error code.
        Logger2.errorFormatWithThrowable("HomeRepository", "getRecommendRoomList.onMessageFail", exception)
        MainThreadExecutor.execute { notifyDateRoomListFailure(callback, errorCode) }
    }

    companion object {
        private fun handleDateRoomListResponse(message: VelsanorLiveplay.GetDateRoomListResp, callback: IDataCallback<VelsanorLiveplay.GetDateRoomListResp>?) {
            if (message.code == 0) {
                Logger2.info("HomeRepository", "getRecommendRoomList success")
                callback?.onDataLoaded(message)
            } else {
                // The listener is told before the failure is logged, so the log line comes after
                // whatever the listener did.
                callback?.onDataNotAvailable(message.code, message.message)
                Logger2.error("HomeRepository", "getRecommendRoomList fail,errorcode:${message.code}, message:${message.message}")
            }
        }

        private fun notifyDateRoomListFailure(callback: IDataCallback<VelsanorLiveplay.GetDateRoomListResp>?, errorCode: ServiceFailResult) {
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }
    }
}
