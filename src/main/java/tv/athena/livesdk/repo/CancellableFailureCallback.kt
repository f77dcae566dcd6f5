/*
 * Reports a failed RPC call to a suspended coroutine and to an optional listener, after logging
 * the service, method, request id and failure code.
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

internal class CancellableFailureCallback(
        val logTag: String,
        val serviceName: String,
        val methodName: String,
        val requestId: Long,
        val callback: ILiveCallback<*>?,
        val continuation: CancellableContinuation<Pair<Nothing?, Code?>>
) : IRPCService.IRPCFailed {

    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        // The coroutine gets no data and a new Code copied from the failure's desc and value; the
        // first slot is typed Nothing?, so only null can go there.
        continuation.resume(Pair(null, Code(code.desc, code.value)))
        // The listener is told only after the coroutine has resumed, and it gets the same value
        // and desc.
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
