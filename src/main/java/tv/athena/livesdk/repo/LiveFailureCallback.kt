/*
 * Passes a failed RPC reply to the optional listener as its code value and desc. It logs the
 * service, method, request id and code first.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class LiveFailureCallback : IRPCService.IRPCFailed {

    lateinit var serviceName: String
    lateinit var methodName: String
    lateinit var logTag: String
    var requestId: Long = 0
    var callback: ILiveCallback<*>? = null

    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.log(logTag, "rsp fail $serviceName $methodName $requestId $code")
        code.value
        code.desc
        // If no listener is set, the failure is only logged.
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
