/*
 * Reports a failed RPC call: it logs the construction-time tag, action, detail and request id with
 * the returned code, then passes that code's value and description to the callback.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class IsUserTextDisabledFailureCallback(private val tag: String, private val action: String, private val detail: String, private val requestId: Long, private val callback: ILiveCallback<*>?) : IRPCService.IRPCFailed {
    override fun onCallback(length: Long, serviceId: ServiceId, code: Code, data: Message) {
        LiveSdk.log(tag, "rsp fail $action $detail $requestId $code")
        code.value
        code.desc

        // When the callback is null, the failure is only logged.
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
