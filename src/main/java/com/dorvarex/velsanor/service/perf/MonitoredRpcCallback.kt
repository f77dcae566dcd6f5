/*
 * Wraps another message callback so each RPC is reported to VelsaNorRpcMonitor: constructing it
 * reports the start under the given context, and success or failure is reported before the same
 * call is forwarded to the wrapped callback.
 */
package com.dorvarex.velsanor.service.perf

import com.google.protobuf.nano.MessageNano
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class MonitoredRpcCallback<T : MessageNano>(val context:String, val callBack: IMessageCallback<T>) : IMessageCallback<T> {

    init {
        VelsaNorRpcMonitor.rpcStart(context)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        VelsaNorRpcMonitor.onRpcFailure(context)
        callBack.onMessageFail(errorCode, e)
    }

    override fun onMessageSuccess(response: ProtoResponse<T>) {
        VelsaNorRpcMonitor.onRpcSuccess(context)
        callBack.onMessageSuccess(response)
    }

    override fun get(): T {
        return callBack.get()
    }

}
