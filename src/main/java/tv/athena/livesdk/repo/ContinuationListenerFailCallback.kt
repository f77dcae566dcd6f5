/*
 * Completes a pending coroutine when an RPC fails and also informs a listener. The failure is
 * logged, and the continuation resumes with a null response paired with a new Code built from the
 * same description and value. The listener, when present, then receives that value and text.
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
internal class ContinuationListenerFailCallback<U: MessageNano>: IRPCService.IRPCFailed {

    lateinit var tag: String
    lateinit var uri: String
    lateinit var method: String
    var requestId: Long = 0
    var listener: ILiveCallback<U>? = null
    /**
     * Required before any failure arrives: the lateinit field has no default, and an unset one
     * throws on access inside onCallback.
     */
    lateinit var continuation: CancellableContinuation<Pair<U?, Code?>>

    override fun onCallback(timestamp: Long, serviceId: ServiceId?, code: Code, message: Message?) {
        LiveSdk.instance.log(tag, "rsp fail $uri $method $requestId $code")
        continuation.resumeWith(Result.success(null to Code(code.desc, code.value)))
        listener?.onDataNotAvailable(code.value, code.desc)
    }
}
