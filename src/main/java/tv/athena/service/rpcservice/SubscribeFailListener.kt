/*
 * Reports a failed numeric-group subscription to the caller as a ServiceFailResult, carrying the
 * transport's request id and trace id.
 */
package tv.athena.service.rpcservice

import com.irpcservice.Code
import com.irpcservice.IRPCService
import app.log3.Logger2
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class SubscribeFailListener(private val callback:ISubscribeGroupTypeCallback):IRPCService.ISubFailed{
    override fun onCallback(requestId: Long, code: Code?, traceId: String) {
        Logger2.error(TAG,"subscribeBroadcast fail requestId:$requestId,traceId:$traceId, resultCode:${code?.value}, resultDesc:${code?.desc}")
        // Unlike the RPC fail listeners, a missing Code maps to value 0 here, not -1.
        val currentCode = code?.value ?: 0
        val errorMessage = code?.desc ?: ""
       val failResult = ServiceFailResult(currentCode, 0, 0, errorMessage, requestId, traceId)
        callback.onFail(failResult, Exception(code?.desc ?: ""))

    }

}
