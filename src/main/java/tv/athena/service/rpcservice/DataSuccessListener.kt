/*
 * Passes a successful raw-data RPC reply to an IDataCallback as a ServerResponse that holds the
 * undecoded body bytes and its proto type, so decoding is left to the caller. Any field missing
 * because the service or message is null falls back to an empty string, an empty array or an empty
 * map.
 */
package tv.athena.service.rpcservice

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import app.log3.Logger2
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG
import service.ServerResponse

internal class DataSuccessListener(private val serverName: String, private val funcName: String, private val retryStrategy: RpcServiceImpl.RetryStrategy?, private val callback: IDataCallback, private val bs: ByteArray) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, service: ServiceId?, message: Message?) {
        Logger2.debug(TAG, "send on IRPCSuccess serverName:$serverName ,funcName:$funcName ,requestId:$requestId ,mTraceId:${message?.traceId},retryStrategy:$retryStrategy")
        // Only an InvalidProtocolBufferNanoException thrown from the caller's success handler is
        // turned into onMessageFail. Any other exception propagates to whoever invoked this
        // listener.
        try {
            callback.onMessageSuccess(
                ServerResponse(
                    message?.context ?: "",
                    0,
                    "",
                    service?.serviceName ?: "",
                    service?.functionName ?: "",
                    message?.body?.data ?: byteArrayOf(),
                    message?.body?.proto ?: "",
                    message?.traceId ?: "",
                    message?.headers ?: mapOf()
                )
            )
        } catch (e: InvalidProtocolBufferNanoException) {
            Logger2.errorFormatWithThrowable(TAG, "unpack fail", e)
            callback.onMessageFail(ServiceFailResult(0, 0, ServiceFailResult.ErrorCodes.currentCode, "Parse message fail.msg: $bs", requestId), e)
        }
    }

}
