/*
 * Logs a failed RPC, resumes the waiting coroutine with a null value paired with a new Code
 * holding the failure's description and value, and then tells the optional callback about the
 * failure.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import kotlin.coroutines.resume

internal class ContinuationFailureRetryHandler(
        private val tag: String,
        private val serviceName: String,
        private val operationName: String,
        private val requestId: Long,
        private val liveCallback: ILiveCallback<*>?,
        private val continuation: CancellableContinuation<Pair<Nothing?, Code?>>
) : IRPCService.IRPCFailed {
    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.instance.log(tag, "rsp fail $serviceName $operationName $requestId $code")
        // The Nothing? type allows only null as the first element. A second resume on the same
        // continuation would throw, so each instance serves one call.
        continuation.resume(null to Code(code.desc, code.value))
        // The coroutine is resumed before the listener sees the error code and description.
        liveCallback?.onDataNotAvailable(code.value, code.desc)
    }
}
