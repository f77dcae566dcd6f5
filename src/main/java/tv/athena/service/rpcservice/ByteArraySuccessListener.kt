/*
 * Handles a successful byte-array RPC reply. It asks the callback for a fresh IUnPack instance,
 * unpacks the reply body into it and delivers it wrapped in a TypedResponse. When unPack returns
 * false or throws, the caller gets onMessageFail instead, with the request id and the sent body in
 * the error text.
 */
package tv.athena.service.rpcservice

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import app.log3.Logger2
import service.TypedResponse
import tv.athena.service.api.IByteArrayCallback
import tv.athena.service.api.IUnPack
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class ByteArraySuccessListener<K : IUnPack>(private val serverName: String, private val funcName: String, private val retryStrategy: RpcServiceImpl.RetryStrategy?, private val callback: IByteArrayCallback<K>, private val bs: ByteArray) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, service: ServiceId?, message: Message?) {
        Logger2.debug(TAG, "send on IRPCSuccess serverName:$serverName ,funcName:$funcName ,requestId:$requestId ,mTraceId:${message?.traceId},retryStrategy:$retryStrategy")
        // This flag is set just before onMessageSuccess, so the catch block can tell a parse error
        // from an exception thrown inside the caller's own success handler. The caller's exception
        // is rethrown rather than turned into a second, failure callback.
        var successDelivered = false
        try {
            val obj: K = callback.get()
            // A null message or body is unpacked as an empty array, so the IUnPack implementation
            // decides whether that counts as success.
            if (obj.unPack(message?.body?.data ?: byteArrayOf())) {
                successDelivered = true
                callback.onMessageSuccess(
                    TypedResponse(
                        message?.context ?: "",
                        0,
                        message?.traceId ?: "",
                        "",
                        service?.serviceName ?: "",
                        service?.functionName ?: "",
                        obj,
                        message?.headers ?: mapOf()
                    )
                )
            } else {
                callback.onMessageFail(ServiceFailResult(0, 0, ServiceFailResult.ErrorCodes.currentCode, "Parse message fail.msg: $bs", requestId), Exception("parse result is false."))
            }
        } catch (e: Exception) {
            if (successDelivered) throw e
            Logger2.errorFormatWithThrowable(TAG, "unpack fail", e)
            callback.onMessageFail(ServiceFailResult(0, 0, ServiceFailResult.ErrorCodes.currentCode, "Parse message fail.msg: $bs", requestId), e)
        }
    }

}
