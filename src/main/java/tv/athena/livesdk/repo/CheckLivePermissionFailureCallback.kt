/*
 * Handles a failed RPC reply: logs the api, params, request id and Code, then passes the Code's
 * value and desc unchanged to the callback's onDataNotAvailable, or only logs when the callback is
 * null.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class CheckLivePermissionFailureCallback(private val tag: String, private val api: String, private val params: String, private val requestId: Long,
                        private val callback: ILiveCallback<*>?) : IRPCService.IRPCFailed {

    override fun onCallback(sequence: Long, serviceId: ServiceId, code: Code, message: Message) {
        LiveSdk.instance.log(tag, "rsp fail $api $params $requestId $code")
        callback?.onDataNotAvailable(code.value, code.desc)
    }

}
