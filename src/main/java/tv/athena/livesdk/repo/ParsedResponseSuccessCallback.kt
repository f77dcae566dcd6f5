/*
 * Completes a suspended RPC call from a raw reply through a caller-supplied parser. A parsed
 * result resumes continuation with no error code and then goes to the listener. If anything in
 * that sequence throws, errorContinuation gets (null, -8888) and the listener gets
 * onDataNotAvailable.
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

@Suppress("CanBeVal")
internal class ParsedResponseSuccessCallback<U: MessageNano>: IRPCService.IRPCSuccess {
    lateinit var tag: String
    lateinit var uri: String
    lateinit var method: String
    var requestId: Long = 0
    var listener: ILiveCallback<U>? = null
    /**
     * Decodes the reply; it runs inside the try, so its exceptions take the -8888 path.
     */
    lateinit var parser: (message: Message) -> MessageNano
    lateinit var continuation: CancellableContinuation<Pair<U?, Code?>>
    /**
     * Resumed only from the catch block, with a Code holding -8888 and the exception text.
     */
    lateinit var errorContinuation: CancellableContinuation<Pair<U?, Code?>>

    @Suppress("UNCHECKED_CAST")
    override fun onCallback(timestamp: Long, serviceId: ServiceId, message: Message) {
        try {
            // A null parse result still resumes continuation as (null, null) but skips the
            // listener.
            val respInfo = parser.invoke(message) as U?
            LiveSdk.instance.log(tag, "rsp $method $uri $requestId $respInfo")
            continuation.resumeWith(Result.success(respInfo to null))
            respInfo?.let { listener?.onDataLoaded(it) }
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $method $uri $requestId $e")
            errorContinuation.resumeWith(Result.success(null to Code("parse fai $e", -8888)))
            listener?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
