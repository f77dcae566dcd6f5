/*
 * Decodes a successful protobuf RPC reply into the message instance the callback supplies, then
 * hands it over wrapped in a ProtoResponse. A decoding error becomes onMessageFail, with the
 * original request object described in the error text and the reply's trace id attached.
 */
package tv.athena.service.rpcservice

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class MessageSuccessListener<T : MessageNano>(private val serverName: String, private val funcName: String, private val retryStrategy: RpcServiceImpl.RetryStrategy?, private val callback: IMessageCallback<T>, private val request: MessageNano) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, service: ServiceId?, message: Message?) {
        Logger2.debug(TAG, "send on IRPCSuccess serverName:$serverName ,funcName:$funcName ,requestId:$requestId ,mTraceId:${message?.traceId},retryStrategy=$retryStrategy")
        try {
            // callback.get() supplies the target instance and mergeFrom fills it in place from the
            // body. A null body merges an empty array, which leaves the instance as it was.
            val result = callback.get()
                .let {
                    MessageNano.mergeFrom(it, message?.body?.data ?: byteArrayOf())
                }
            callback.onMessageSuccess(
                ProtoResponse(
                    message?.context ?: "",
                    0,
                    message?.traceId ?: "",
                    "",
                    service?.serviceName ?: "",
                    service?.functionName ?: "",
                    result,
                    message?.headers ?: mapOf()
                )
            )
        } catch (e: InvalidProtocolBufferNanoException) {
            // This also catches the same exception type when the caller's success handler throws
            // it, not only when mergeFrom does.
            Logger2.errorFormatWithThrowable(TAG, "unpack fail", e)
            callback.onMessageFail(ServiceFailResult(0, 0, ServiceFailResult.ErrorCodes.currentCode, "Parse message fail.msg: $request", requestId, message?.traceId ?: ""), e)
        }
    }

}
