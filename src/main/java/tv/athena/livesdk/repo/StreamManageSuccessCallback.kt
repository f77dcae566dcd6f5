/*
 * Handles a successful stream-manage RPC reply. The body is parsed as an InstallState, the name
 * and code of its info block are normalised, and the result is logged and given to the listener.
 * An exception anywhere in this path becomes onDataNotAvailable with code -8888 and the exception
 * text.
 */
package tv.athena.livesdk.repo

import com.google.protobuf.nano.MessageNano
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

@Suppress("CanBeVal")
internal class StreamManageSuccessCallback<U: MessageNano>: IRPCService.IRPCSuccess {

    lateinit var tag: String
    lateinit var uri: String
    lateinit var method: String
    var requestId: Long = 0
    var listener: ILiveCallback<U>? = null

    override fun onCallback(timestamp: Long, serviceId: ServiceId?, message: Message) {
        try {
            // Merges the body bytes into a new InstallState; a reply with no body parses as an
            // empty message.
            val responseInfo = Lpfm2ClientStreammanageSimply.InstallState().parseMessage(message)
            // A non-blank extra text replaces the message
            if (responseInfo.info.extra.isNotBlank()) {
                responseInfo.info.name = responseInfo.info.extra
            }
            // Code 100 defers to the level and tag when a level is set
            if (responseInfo.info.code == 100 && responseInfo.info.level != 0) {
                responseInfo.info.code = responseInfo.info.level
                responseInfo.info.name = responseInfo.info.tag
            }

            LiveSdk.instance.log(tag, "rsp $uri $method $requestId $responseInfo")
            // The cast is unchecked under erasure, so the listener must be typed for an
            // InstallState.
            @Suppress("UNCHECKED_CAST")
            listener?.onDataLoaded(responseInfo as U)
        }catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $uri $method $requestId $e")
            listener?.onDataNotAvailable(-8888, "parse fai $e")
        }

    }
}
