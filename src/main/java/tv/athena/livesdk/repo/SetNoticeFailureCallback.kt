/*
 * Receives the failure side of an RPC, writes a log line with method, service, sequence id and
 * Code, and passes the Code's value and description on to the listener if one was given.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * The listener is star-projected, so a listener of any data type fits.
 */
class SetNoticeFailureCallback(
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
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
