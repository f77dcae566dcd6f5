/*
 * Logs a failed RPC and forwards its numeric value and description to an optional callback. No
 * coroutine is resumed here. The type parameter only fixes the callback's message type.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class LiveSdkFailedCallback<U : MessageNano>(
        private val tag: String,
        private val serviceName: String,
        private val operationName: String,
        private val requestId: Long,
        private val liveCallback: ILiveCallback<U>?
) : IRPCService.IRPCFailed {
    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.instance.log(tag, "rsp fail $serviceName $operationName $requestId $code")
        // When liveCallback is null, the failure is only logged.
        liveCallback?.onDataNotAvailable(code.value, code.desc)

    }
}
