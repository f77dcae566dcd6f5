/*
 * Delivers user search RPC results to an optional IDataCallback, scheduling every outcome on
 * MainThreadExecutor. A response code of 0 hands the whole SearchUsersResp to onDataLoaded. A
 * non-zero code, or a transport failure, reaches onDataNotAvailable with a numeric code and text
 * taken from either the response or the ServiceFailResult.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorSearch
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class SearchUsersCallback(val callback: IDataCallback<VelsanorSearch.SearchUsersResp>?) : VelsaNorRpcService.CallBack<VelsanorSearch.SearchUsersResp> {
    override fun get() = VelsanorSearch.SearchUsersResp()

    override fun onMessageSuccess(response: ProtoResponse<VelsanorSearch.SearchUsersResp>) {
        // The response is unwrapped on the calling thread, and only the message is captured by the
        // posted block.
        val message = response.message
        MainThreadExecutor.execute { handleSearchUsersResponse(message, callback) }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Logger2.errorFormatWithThrowable("HomeRepository", "getSearchList.onMessageFail", exception)
        MainThreadExecutor.execute { notifySearchUsersFailure(callback, errorCode) }
    }

    companion object {
        private fun handleSearchUsersResponse(message: VelsanorSearch.SearchUsersResp, callback: IDataCallback<VelsanorSearch.SearchUsersResp>?) {
            if (message.code == 0) {
                Logger2.info("HomeRepository", "getSearchList success,message: $message")
                // If the callback is null, the success is still logged and nothing else happens.
                // The same holds for the failure branches.
                callback?.onDataLoaded(message)
            } else {
                callback?.onDataNotAvailable(message.code, message.message)
                Logger2.error("HomeRepository", "getSearchList fail,errorcode:${message.code}, message:${message.message}")
            }
        }

        private fun notifySearchUsersFailure(callback: IDataCallback<VelsanorSearch.SearchUsersResp>?, errorCode: ServiceFailResult) {
            // The ServiceFailResult description is used as the message text here, whereas the code
            // branch above passes the server's own message.
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }
    }
}
