/*
 * Reports an RPC failure to a suspended caller and an optional listener. All inputs are fixed at
 * construction, so none can be left unset. The continuation is resumed first with a null response
 * and a copied error code, and then the listener gets the value and the description.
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
internal class ContinuationFailHandler<U: MessageNano>(
    val tag: String,
    val uri: String,
    val method: String,
    val requestId: Long,
    val listener: ILiveCallback<U>?,
    val continuation: CancellableContinuation<Pair<U?, Code?>>
): IRPCService.IRPCFailed {

    override fun onCallback(timestamp: Long, serviceId: ServiceId?, code: Code, message: Message?) {
        LiveSdk.instance.log(tag, "rsp fail $uri $method $requestId $code")
        // Resumes with success, not an exception, so the awaiting code receives (null, code) and
        // has to check the second element to see the failure.
        continuation.resumeWith(Result.success(null to Code(code.desc, code.value)))
        listener?.onDataNotAvailable(code.value, code.desc)
    }
}
