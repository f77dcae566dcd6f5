/*
 * Parses a successful RPC reply with a parser the caller supplies and resumes the waiting
 * coroutine with the result. It then passes the result to the optional listener. If the parser
 * throws, errorContinuation is resumed with a null message and code -8888, and the listener gets
 * the same code and text.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class ParsedContinuationSuccessCallback : IRPCService.IRPCSuccess {

    lateinit var parser: (Message) -> MessageNano
    lateinit var continuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    lateinit var errorContinuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    lateinit var serviceName: String
    lateinit var methodName: String
    lateinit var logTag: String
    var requestId: Long = 0
    var callback: ILiveCallback<MessageNano>? = null

    override fun onCallback(seq: Long, serviceId: ServiceId, message: Message) {
        try {
            val rsp = parser(message)
            LiveSdk.log(logTag, "rsp $methodName $serviceName $requestId $rsp")
            // The second slot of the pair is null, which marks this result as a success.
            continuation.resume(Pair<MessageNano?, Code?>(rsp, null))
            callback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.log(logTag, "rsp parse fail $methodName $serviceName $requestId $e")
            // The desc holds the exception text and the value is -8888.
            errorContinuation.resume(Pair<MessageNano?, Code?>(null, Code("parse fai $e", -8888)))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
