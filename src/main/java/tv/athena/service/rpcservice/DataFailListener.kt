/*
 * Reports a failed raw-data RPC to an IDataCallback as a ServiceFailResult built from the
 * transport's Code and the message trace id. It is used by RpcServiceImpl's data send, and the
 * retry strategy appears only in the log.
 */
package tv.athena.service.rpcservice

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import app.log3.Logger2
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class DataFailListener(private val retryStrategy: RpcServiceImpl.RetryStrategy?, private val callback: IDataCallback) : IRPCService.IRPCFailed {
    override fun onCallback(requestId: Long, service: ServiceId?, code: Code?, message: Message?) {
        Logger2.error(TAG, "send on IRPCFailed requestId: $requestId,mTraceId:${message?.traceId}, code: ${code
            ?.value} mDesc:${code?.desc},retryStrategy:$retryStrategy")
        // A null Code maps to value -1 with an empty description, and a null message gives an
        // empty trace id.
        val currentCode = code?.value ?: -1
        val errorMessage = code?.desc ?: ""
        val traceId = message?.traceId ?: ""
        val failResult = ServiceFailResult(currentCode, 0, 0, errorMessage, requestId, traceId)
        callback.onMessageFail(failResult, Exception(code?.desc ?: ""))

    }

}
