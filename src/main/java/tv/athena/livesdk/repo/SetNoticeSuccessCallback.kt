/*
 * Processes a successful RPC reply into an InfoWrapper. Its base response is normalized in two
 * steps, display text and then the level override for code 100, before the result is logged and
 * handed to the callback. Any exception is logged and reported as -8888 with its text.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class SetNoticeSuccessCallback(
    val tag: String,
    val api: String,
    val param: String,
    val requestId: Long,
    val callback: ILiveCallback<Lpfm2ClientLivepublish.InfoWrapper>?
    ) : IRPCService.IRPCSuccess {
    override fun onCallback(seq: Long, id: ServiceId, message: com.irpcservice.Message) {
        try {
            val infoWrapper = RpcResponseHelper.parseMessage(Lpfm2ClientLivepublish.InfoWrapper(), message)
            val baseResp: Lpfm2ClientBase.BaseResp = infoWrapper.baseResp
            // A non-blank display message replaces the message
            if (!baseResp.showMessage.isBlank()) {
                // Blank display text keeps the name the server sent.
                baseResp.name = baseResp.showMessage
            }
            // Code 100 hands over to the level code and its message when one is set
            if (baseResp.code == 100) {
                // For example, code 100 with level 9 becomes code 9 and name becomes tag; this
                // replaces any display text copied just above.
                if (baseResp.level != 0) {
                    baseResp.code = baseResp.level
                    baseResp.name = baseResp.tag
                }
            }
            LiveSdk.instance.log(tag, "rsp $api $param $requestId $infoWrapper")
            callback?.onDataLoaded(infoWrapper)

        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $api $param $requestId $e")
            // The exception text is appended after the prefix so that it reaches the caller.
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
