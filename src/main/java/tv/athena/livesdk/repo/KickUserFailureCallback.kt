/*
 * Handles a failed RPC by logging action, uri, seq and the failure code under tag, then giving the
 * code's value and description to the callback.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class KickUserFailureCallback(
    private val tag: String,
    private val action: String,
    private val uri: String,
    private val seq: Long,
    private val callback: ILiveCallback<*>?
) : IRPCService.IRPCFailed {
    override fun onCallback(requestId: Long, id: ServiceId, code: Code, extras: Message) {
        LiveSdk.instance.log(tag, "rsp fail $action $uri $seq $code")
        // With a null callback the failure is only logged; requestId, id and extras go unused.
        callback?.onDataNotAvailable(code.value, code.desc)
    }
}
