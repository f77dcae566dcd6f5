/*
 * Parses a successful channel RPC reply into a ChannelRequest and rewrites the code and text in
 * its base header. It then logs the reply and hands it to the optional listener. Anything thrown
 * along the way is turned into a failure report for the listener. The caller must set the lateinit
 * strings before the reply arrives.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class ChannelSuccessCallback : IRPCService.IRPCSuccess {

    lateinit var serviceName: String
    lateinit var methodName: String
    lateinit var logTag: String
    var requestId: Long = 0
    var callback: ILiveCallback<Lpfm2ClientChannel.ChannelRequest>? = null

    override fun onCallback(seq: Long, serviceId: ServiceId, message: Message) {
        try {
            val rspData = RpcResponseHelper.parseMessage(Lpfm2ClientChannel.ChannelRequest(), message)
            // Prefer the display text; code 100 hands over to the nested code and its text
            rspData.base.let { baseResp ->
                if (baseResp.extra.isNotBlank()) {
                    baseResp.name = baseResp.extra
                }
                // Example: code 100 with level 7 and tag "t" becomes code 7 with name "t", which
                // replaces any extra copied in above. When level is 0, the code stays 100 and the
                // name keeps the extra.
                if (baseResp.code == 100) {
                    if (baseResp.level != 0) {
                        baseResp.code = baseResp.level
                        baseResp.name = baseResp.tag
                    }
                }
            }
            LiveSdk.log(logTag, "rsp $serviceName $methodName $requestId $rspData")
            callback?.onDataLoaded(rspData)
        } catch (e: Exception) {
            LiveSdk.log(logTag, "rsp parse fail $serviceName $methodName $requestId $e")
            e.toString()
            // The failure report uses code -8888, with the exception text added to the message.
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
