/*
 * Reports a failed RPC call by logging its code, then passing that code's value and description to
 * the optional callback. The star-projected callback type lets any result type be used.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class GetTextDisabledUserInfoListFailureCallback(
    val tag: String,
    val api: String,
    val param: String,
    val requestId: Long,
    val callback: ILiveCallback<*>?
    ) : IRPCService.IRPCFailed {
    override fun onCallback(seq: Long, id: ServiceId, code: Code, message: com.irpcservice.Message) {
        LiveSdk.instance.log(tag, "rsp fail $api $param $requestId $code")
        code.value
        code.desc
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
