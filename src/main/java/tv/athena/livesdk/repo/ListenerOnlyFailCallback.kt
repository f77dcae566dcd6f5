/*
 * On an RPC failure, writes a log line with the uri, method, request id and code, then reports the
 * value and description to the listener. Nothing is resumed or returned, so a null listener leaves
 * only the log entry.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

@Suppress("CanBeVal")
internal class ListenerOnlyFailCallback<U: MessageNano>: IRPCService.IRPCFailed {

    lateinit var tag: String
    lateinit var uri: String
    lateinit var method: String
    var requestId: Long = 0
    /**
     * Optional; when null, the call at onDataNotAvailable is skipped.
     */
    var listener: ILiveCallback<U>? = null

    override fun onCallback(timestamp: Long, serviceId: ServiceId?, code: Code, message: Message?) {
        LiveSdk.instance.log(tag, "rsp fail $uri $method $requestId $code")
        listener?.onDataNotAvailable(code.value, code.desc)
    }
}
