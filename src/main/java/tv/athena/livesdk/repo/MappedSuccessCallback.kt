/*
 * Parses a successful RPC reply with a parser the caller supplies. It passes the result to a
 * success function and then to the optional listener. When parsing throws, it calls the error
 * function and the listener with code -8888 and the exception text. The parser and both handlers
 * must be assigned before the reply arrives.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class MappedSuccessCallback : IRPCService.IRPCSuccess {

    lateinit var parser: (Message) -> MessageNano
    lateinit var successHandler: (MessageNano) -> Unit
    /**
     * This function receives the failure code first and then the message text, the same order as
     * onDataNotAvailable.
     */
    lateinit var errorHandler: (Int, String) -> Unit
    lateinit var serviceName: String
    lateinit var methodName: String
    lateinit var logTag: String
    var requestId: Long = 0
    var callback: ILiveCallback<MessageNano>? = null
    override fun onCallback(seq: Long, serviceId: ServiceId, message: Message) {
        try {
            val rspData = parser(message)
            LiveSdk.log(logTag, "rsp $methodName $serviceName $requestId $rspData")
            // The success function runs before the listener, so it sees the parsed reply first.
            successHandler(rspData)
            callback?.onDataLoaded(rspData)
        } catch (e: Exception) {
            LiveSdk.log(logTag, "rsp parse fail $methodName $serviceName $requestId $e")
            errorHandler(-8888, "parse fai $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
