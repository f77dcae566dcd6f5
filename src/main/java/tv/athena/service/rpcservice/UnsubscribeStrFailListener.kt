/*
 * Reports a failed string-group unsubscribe through the same onFail path that subscribe failures
 * use.
 */
package tv.athena.service.rpcservice

import com.irpcservice.Code
import com.irpcservice.IRPCService
import app.log3.Logger2
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class UnsubscribeStrFailListener(private val callback:ISubscribeGroupTypeCallback):IRPCService.ISubFailed{
    override fun onCallback(requestId: Long, code: Code?, traceId: String) {
        Logger2.error(TAG,"unSubscribeStrBroadcast fail requestId:$requestId,traceId:$traceId,"+
            "resultCode:${code?.value},resultDesc:${code?.desc}\uff0c ")

        // A null Code yields 0 and an empty description, matching the other subscription fail
        // listeners rather than the -1 used for RPC failures.
        val currentCode = code?.value ?: 0
        val errorMessage = code?.desc ?: ""
        val failResult = ServiceFailResult(currentCode, 0, 0, errorMessage, requestId, traceId)
        callback.onFail(failResult, Exception(code?.desc ?: ""))
    }

}
