/*
 * Reports a failed RPC call: the error Code is logged with the call's method, service and sequence
 * id, then its value and description go to the listener's onDataNotAvailable.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class InviteInterconnectAsyncFailureCallback(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val seqId: Long,
    val callback: ILiveCallback<*>?
) : IRPCService.IRPCFailed {
    override fun onCallback(requestId: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.instance.log(tag, "rsp fail $methodName $serviceName ${seqId} $code")
        code.value
        code.desc
        // requestId, serviceId and message are not used.
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
