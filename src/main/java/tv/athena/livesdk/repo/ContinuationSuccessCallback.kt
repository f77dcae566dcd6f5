/*
 * Parses a successful RPC reply with a parser chosen by the caller. It resumes the waiting
 * coroutine with the result and then tells the optional listener. Parse failures go to
 * errorContinuation and the listener instead, using code -8888. The caller must assign the parser
 * and both continuations before the reply arrives.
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

internal class ContinuationSuccessCallback : IRPCService.IRPCSuccess {

    lateinit var parser: (Message) -> MessageNano
    lateinit var serviceName: String
    lateinit var methodName: String
    lateinit var logTag: String
    /**
     * This continuation is resumed only when the parser throws; the normal result goes through
     * continuation.
     */
    lateinit var errorContinuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    lateinit var continuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    var requestId: Long = 0
    var callback: ILiveCallback<MessageNano>? = null

    override fun onCallback(seq: Long, serviceId: ServiceId, message: Message) {
        // Set to true once the coroutine has the result. The catch block reads it to tell a
        // listener error apart from a parse error.
        var loaded = false
        try {
            val rspData = parser(message)
            LiveSdk.log(logTag, "rsp $methodName $serviceName $requestId $rspData")
            // The continuation is resumed before onDataLoaded is called. If the listener throws,
            // the catch block only logs it.
            continuation.resume(Pair<MessageNano?, Code?>(rspData, null))
            loaded = true
            callback?.onDataLoaded(rspData)
        } catch (e: Exception) {
            if (loaded) {
                LiveSdk.log(logTag, "rsp listener fail $methodName $serviceName $requestId $e")
                return
            }
            LiveSdk.log(logTag, "rsp parse fail $methodName $serviceName $requestId $e")
            // The pair holds a null message and a Code whose desc is the exception text and whose
            // value is -8888.
            errorContinuation.resume(Pair<MessageNano?, Code?>(null, Code("parse fai $e", -8888)))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
