/*
 * Parses a successful RPC reply into a DetailWrapper, then normalizes the name and code of its
 * base response before logging it and delivering it. A parse error, or any other exception thrown
 * inside the try, is reported as -8888 with the exception text.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class EnableUserTextSuccessCallback(
    val tag: String,
    val api: String,
    val param: String,
    val requestId: Long,
    val callback: ILiveCallback<Lpfm2ClientChannel.DetailWrapper>?
    ) : IRPCService.IRPCSuccess {
    override fun onCallback(seq: Long, id: ServiceId, message: com.irpcservice.Message) {
        try {
            // The fresh DetailWrapper instance is the target the reply is parsed into.
            val info = RpcResponseHelper.parseMessage(Lpfm2ClientChannel.DetailWrapper(), message)
            val baseResp: Lpfm2ClientBase.BaseResp = info.baseResp
            // A non-blank display message replaces the message
            if (!baseResp.showMessage.isBlank()) {
                baseResp.name = baseResp.showMessage
            }
            // Code 100 hands over to the level code and its message when one is set
            if (baseResp.code == 100) {
                // Since this follows the display-message step, a code of 100 with level 5 becomes
                // code 5 and the name becomes tag, discarding any display text copied just before.
                if (baseResp.level != 0) {
                    baseResp.code = baseResp.level
                    baseResp.name = baseResp.tag
                }
            }
            LiveSdk.instance.log(tag, "rsp $api $param $requestId $info")
            callback?.onDataLoaded(info)

        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $api $param $requestId $e")
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
