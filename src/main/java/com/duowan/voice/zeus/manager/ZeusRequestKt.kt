/*
 * Sends a ServiceRequest through VelsaNorRpcService with log headers attached. Failures are passed
 * to the optional callback's onDataNotAvailable with the fail code and description. Successes are
 * passed to doSuc with the decoded ProtoResponse.
 */
package com.duowan.voice.zeus.manager

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * Shared Zeus protocol request helper.
 */
fun<T : MessageNano> sendRequest(
    req: ServiceRequest,
    rspInstance: T,
    doSuc: (decorde: ProtoResponse<T>) -> Unit,
    callback: IDataCallback<T>?
) {
    // Headers are set before logging and sending, so both the log line and the request carry the
    // LogParams values.
    req.extraHeaders = LogParams.buildParams()
    Logger2.info("ZeusSvcManager", "send $req ${req.extraHeaders}")
    VelsaNorRpcService.sendMsg(
        req,
        object : VelsaNorRpcService.CallBack<T> {
            // Supplies the caller's rspInstance as the T instance this callback works with.
            override fun get(): T {
                return rspInstance
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                Logger2.info("ZeusSvcManager", "onMessageFail $errorCode $e")
                callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }

            override fun onMessageSuccess(response: ProtoResponse<T>) {
                Logger2.info("ZeusSvcManager", "onMessageSuccess ${response.resultCode} ${response.message}")
                // This function calls callback only on failure; on success doSuc alone handles the
                // response.
                doSuc.invoke(response)
            }

        })
}
