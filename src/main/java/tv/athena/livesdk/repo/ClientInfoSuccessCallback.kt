/*
 * Turns a successful RPC reply into a ClientInfo and patches its base response: a non-blank
 * showMessage becomes the name, and a code of 100 with a nonzero level is rewritten. It then logs
 * the result, starts a heartbeat when the final code is 0, and passes the message to the optional
 * callback. Any exception thrown along the way is caught, logged, and reported to the callback
 * with code -8888.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class ClientInfoSuccessCallback(
        private val tag: String,
        private val serviceName: String,
        private val operationName: String,
        private val requestId: Long,
        private val liveCallback: ILiveCallback<Lpfm2ClientInterconnect.ClientInfo>?,
        private val isStream: Boolean,
        private val connectId: Long,
        private val kind: Int
) : IRPCService.IRPCSuccess {
    override fun onCallback(seq: Long, serviceId: ServiceId, message: Message) {
        try {
            RpcResponseHelper.parseMessage(Lpfm2ClientInterconnect.ClientInfo(), message).also {
                if (it.baseResp.showMessage.isNotBlank()) {
                    it.baseResp.name = it.baseResp.showMessage
                }
                // Example: code 100 with level 3 becomes code 3, and the name becomes the tag.
                // Because level is nonzero, the rewritten code is never 0, so the heartbeat below
                // is not started for such replies.
                if (it.baseResp.code == 100 && it.baseResp.level != 0) {
                    it.baseResp.code = it.baseResp.level
                    it.baseResp.name = it.baseResp.tag
                }
                LiveSdk.instance.log(tag, "rsp $serviceName $operationName $requestId $it")
                // A heartbeat starts only when the code is exactly 0, after the rewrite above.
                if (it.baseResp?.code == 0) {
                    // isStream picks the stream heartbeat. Otherwise the interconnect heartbeat
                    // starts, keyed by connectId as a string, with kind and 0L.
                    if (isStream) {
                        HeartBeatRepo.startStreamHeartbeat()
                    } else {
                        HeartBeatRepo.startInterconnectHeartbeat(connectId.toString(), kind, 0L)
                    }
                }

                liveCallback?.onDataLoaded(it)
            }
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $serviceName $operationName $requestId $e")
            e.toString()
            liveCallback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
