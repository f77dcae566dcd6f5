/*
 * Logs a failed RPC and reports its value and description to an optional BaseInfo callback.
 * Nothing else is notified, and a null callback leaves only the log entry.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class LiveSdkFailedCallbackAlt(
        private val tag: String,
        private val serviceName: String,
        private val operationName: String,
        private val requestId: Long,
        private val liveCallback: ILiveCallback<Lpfm2ClientBase.BaseInfo>?
) : IRPCService.IRPCFailed {
    override fun onCallback(seq: Long, serviceId: ServiceId, code: Code, message: Message) {
        // serviceName, operationName and requestId are used only in this log line.
        LiveSdk.instance.log(tag, "rsp fail $serviceName $operationName $requestId $code")
        liveCallback?.onDataNotAvailable(code.value, code.desc)

    }
}
