/*
 * Parses a successful RPC reply into a TimeStatsRequest, rewrites its baseResp code and message in
 * place, logs it under tag and delivers it to the callback; any exception is logged and reported
 * through onDataNotAvailable instead.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class UpdateMediaTypeSuccessCallback(
    private val tag: String,
    private val action: String,
    private val uri: String,
    private val seq: Long,
    private val callback: ILiveCallback<Lpfm2ClientInterconnect.TimeStatsRequest>?
) : IRPCService.IRPCSuccess {

    override fun onCallback(requestId: Long, id: ServiceId, extras: Message) {
        try {
            val parsed = RpcResponseHelper.parseMessage(
                Lpfm2ClientInterconnect.TimeStatsRequest(),
                extras
            )
            val baseResp = parsed.baseResp
            // A non-blank showMessage replaces the message; code 100 defers to a non-zero sub code.
            if (baseResp.showMessage.isNotBlank()) {
                baseResp.message = baseResp.showMessage
            }
            // This runs after the showMessage step, so subMessage overrides it. Code 100 with
            // subCode 7 ends as code 7 with subMessage. Code 100 with subCode 0 keeps code 100 and
            // the current message.
            if (baseResp.code == 100) {
                val subCode = baseResp.subCode
                if (subCode != 0) {
                    baseResp.code = subCode
                    baseResp.message = baseResp.subMessage
                }
            }
            LiveSdk.instance.log(tag, "rsp $action $uri $seq $parsed")
            callback?.onDataLoaded(parsed)
        } catch (e: Exception) {
            // Exceptions thrown by onDataLoaded also arrive here, so the callback may receive both
            // calls.
            LiveSdk.instance.log(tag, "rsp parse fail $action $uri $seq $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
            e.toString()
        }
    }
}
