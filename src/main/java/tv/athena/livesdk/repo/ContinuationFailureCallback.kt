/*
 * Handles a failed RPC reply for code that is waiting in a coroutine. It logs the failure, resumes
 * the coroutine with a null message and the failure code, and then tells the optional listener.
 * The caller must assign every lateinit field, including the continuation, before the RPC answers.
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

internal class ContinuationFailureCallback : IRPCService.IRPCFailed {

    lateinit var serviceName: String
    lateinit var methodName: String
    lateinit var logTag: String
    lateinit var continuation: CancellableContinuation<Pair<MessageNano?, Code?>>
    var requestId: Long = 0
    var callback: ILiveCallback<*>? = null

    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        // A fresh Code is built from the reply's desc and value, and it fills the error slot of
        // the pair.
        continuation.resume(Pair(null, Code(code.desc, code.value)))
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
