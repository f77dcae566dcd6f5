/*
 * Parses a successful RPC reply with an injected parser and logs the result under serviceName. It
 * then resumes successContinuation with the parsed message and null, and hands the message to the
 * optional callback. If anything throws, failureContinuation is resumed with null and a Code of
 * -8888, and the callback receives the same code.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import kotlin.coroutines.resume

internal class ParsedContinuationSuccessHandler : IRPCService.IRPCSuccess {
    /**
     * Every lateinit field must be set before onCallback runs, or reading it throws.
     */
    lateinit var successContinuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    lateinit var failureContinuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    /**
     * The parser decides the concrete message type; any exception it throws sends control to the
     * failure path.
     */
    lateinit var responseParser: (Message) -> MessageNano
    lateinit var serviceName: String
    lateinit var operationName: String
    lateinit var requestParam: String
    var requestId: Long = 0
    var liveCallback: ILiveCallback<MessageNano>? = null

    override fun onCallback(seq: Long, serviceId: ServiceId, message: Message) {
        try {
            val parsedMsg = responseParser(message)
            LiveSdk.instance.log(serviceName, "rsp $operationName $requestParam $requestId $parsedMsg")
            // On success, only successContinuation is resumed, with the parsed message and no
            // error.
            successContinuation.resume(parsedMsg to null)
            liveCallback?.onDataLoaded(parsedMsg)
        } catch (e: Exception) {
            LiveSdk.instance.log(serviceName, "rsp parse fail $operationName $requestParam $requestId $e")
            val errorMsg = "parse fai $e"
            // On failure, only failureContinuation is resumed, with the message text and the value
            // -8888.
            failureContinuation.resume(null to Code(errorMsg, -8888))
            liveCallback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
