/*
 * Passes the index config RPC result to an optional IDataCallback directly on the thread that
 * invokes these overrides, without going through MainThreadExecutor. A response code of 0 delivers
 * the full response. Any other code, or a transport failure, goes to onDataNotAvailable with a
 * code and a message.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class IndexConfigCallback(val callback: IDataCallback<VelsanorUser.GetIndexConfigResp>?) : VelsaNorRpcService.CallBack<VelsanorUser.GetIndexConfigResp> {
    override fun get() = VelsanorUser.GetIndexConfigResp()

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetIndexConfigResp>) {
        // The same code check drives the log text, so code 0 logs "Success" and any other code
        // logs "onError" before the branch below runs.
        Logger2.info("HomeRepository", "getIndexConfig ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message}]")
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message)
        } else {
            callback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Logger2.info("HomeRepository", "getIndexConfig onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$exception")
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

}
