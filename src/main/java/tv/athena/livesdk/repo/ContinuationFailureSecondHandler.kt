/*
 * On RPC failure, logs the request, resumes a coroutine expecting an optional MessageNano with
 * null plus a Code copied from the failure's description and value, and then passes the value and
 * description to an optional BaseInfo callback.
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

internal class ContinuationFailureSecondHandler(
        private val tag: String,
        private val serviceName: String,
        private val operationName: String,
        private val requestId: Long,
        private val liveCallback: ILiveCallback<Lpfm2ClientBase.BaseInfo>?,
        private val continuation: CancellableContinuation<Pair<MessageNano?, Code?>>
) : IRPCService.IRPCFailed {
    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.instance.log(tag, "rsp fail $serviceName $operationName $requestId $code")
        // The message slot is null on this path, and the Code carries the error. The continuation
        // must not have been resumed already.
        continuation.resume(null to Code(code.desc, code.value))
        // The same error is also sent to the callback, after the coroutine has resumed.
        liveCallback?.onDataNotAvailable(code.value, code.desc)
    }
}
