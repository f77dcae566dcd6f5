/*
 * Handles a failed RPC by logging it and resuming the suspended coroutine with a null result and a
 * new Code. The new Code copies the failure's description and value. The same code and description
 * then go to the optional callback.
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

internal class ContinuationFailureHandler(
        private val tag: String,
        private val serviceName: String,
        private val operationName: String,
        private val requestId: Long,
        private val liveCallback: ILiveCallback<*>?,
        private val continuation: CancellableContinuation<Pair<Nothing?, Code?>>
) : IRPCService.IRPCFailed {
    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.instance.log(tag, "rsp fail $serviceName $operationName $requestId $code")
        // The first element of the pair is always null. A CancellableContinuation may be resumed
        // only once, so this handler must not fire twice for one request.
        continuation.resume(null to Code(code.desc, code.value))
        // The callback runs after the coroutine has been resumed, and it receives the raw value
        // and desc.
        liveCallback?.onDataNotAvailable(code.value, code.desc)
    }
}
