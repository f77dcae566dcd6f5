/*
 * Logs an RPC failure and hands its numeric value and description to a function supplied by the
 * caller. It then passes them to the optional listener.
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
internal class FunctionFailCallback<U: MessageNano>: IRPCService.IRPCFailed {

    lateinit var tag: String
    lateinit var uri: String
    lateinit var method: String
    var requestId: Long = 0
    var listener: ILiveCallback<U>? = null
    /**
     * Must be assigned before onCallback; whatever the function returns is discarded.
     */
    lateinit var failHandler: (Int, String) -> Any

    override fun onCallback(timestamp: Long, serviceId: ServiceId?, code: Code, message: Message?) {
        LiveSdk.instance.log(tag, "rsp fail $uri $method $requestId $code")
        // Runs on every failure whether or not a listener is set, so this is where a caller
        // without a listener learns of the error.
        failHandler.invoke(code.value, code.desc)
        listener?.onDataNotAvailable(code.value, code.desc)
    }
}
