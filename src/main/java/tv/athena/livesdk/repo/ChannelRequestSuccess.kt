/*
 * Parses a successful RPC reply into a ChannelRequest, adjusts the code and name fields of its
 * base header, logs it, and then gives it first to the suspended caller through
 * successContinuation and then to the optional callback. If anything throws before that resume,
 * failureContinuation gets a null result with code -8888 and the callback gets onDataNotAvailable.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class ChannelRequestSuccess(private val tag: String, private val api: String, private val params: String, private val requestId: Long,
                            private val callback: ILiveCallback<Lpfm2ClientChannel.ChannelRequest>?, private val successContinuation: CancellableContinuation<Pair<Lpfm2ClientChannel.ChannelRequest?, Code?>>,
                            private val failureContinuation: CancellableContinuation<Pair<Lpfm2ClientChannel.ChannelRequest?, Code?>>) : IRPCService.IRPCSuccess {

    override fun onCallback(sequence: Long, serviceId: ServiceId, message: Message) {
        // Set right after the success resume. A continuation may be resumed only once, so a later
        // exception from onDataLoaded must not reach failureContinuation or onDataNotAvailable.
        var resumed = false
        try {
            val obiect = RpcResponseHelper.parseMessage(Lpfm2ClientChannel.ChannelRequest(), message)
            obiect.base.let {
                val tmpExtra = it.extra
                if (!tmpExtra.isBlank()) {
                    it.name = it.extra
                }
                // This runs after the extra copy, so tag overrides it: code 100, level 5 and tag
                // "t" end as code 5 and name "t".
                if (it.code == 100 && it.level != 0) {
                    it.code = it.level
                    it.name = it.tag
                }
            }
            LiveSdk.instance.log(tag, "rsp $api $params $requestId $obiect")
            successContinuation.resume(Pair(obiect, null))
            resumed = true
            callback?.onDataLoaded(obiect)
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $api $params $requestId $e")
            if (resumed) return
            failureContinuation.resume(Pair(null, Code("parse fai $e", -8888)))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }

}
