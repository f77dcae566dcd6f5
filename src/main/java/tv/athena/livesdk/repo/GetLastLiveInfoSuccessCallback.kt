/*
 * Parses a successful RPC reply into a LivePublishEnvelope and rewrites the code and name of its
 * header block in place. It then logs the updated reply and passes that same object to the
 * callback.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class GetLastLiveInfoSuccessCallback(private val tag: String, private val action: String, private val detail: String, private val requestId: Long, private val callback: ILiveCallback<Lpfm2ClientLivepublish.LivePublishEnvelope>?) : IRPCService.IRPCSuccess {
    override fun onCallback(length: Long, serviceId: ServiceId, data: Message) {
        try {
            val reply = RpcResponseHelper.parseMessage(Lpfm2ClientLivepublish.LivePublishEnvelope(), data)
            val codeBaseInfo = reply.header

            // A null header throws at this point, so the reply goes to the catch block instead of
            // reaching onDataLoaded.
            codeBaseInfo!!.let {
                // Prefer the message meant for display when one is given
                if (!it.extra.isBlank()) {
                    it.name = it.extra
                }
                // A code of 100 is replaced by the non-zero level and its message
                if (it.code == 100 && it.level != 0) {
                    // For example, code 100 with level 2 and tag "closed" becomes code 2 with name
                    // "closed", even when extra had already set the name above.
                    it.code = it.level
                    it.name = it.tag
                }
            }
            LiveSdk.log(tag, "rsp $action $detail $requestId $reply")
            callback?.onDataLoaded(reply)
        } catch (e: Exception) {
            LiveSdk.log(tag, "rsp parse fail $action $detail $requestId $e")
            e.toString()
            // This is reached on a parse error, on a null header, or when onDataLoaded throws,
            // because that call sits inside the try. Each case reports -8888 with the exception
            // text.
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
