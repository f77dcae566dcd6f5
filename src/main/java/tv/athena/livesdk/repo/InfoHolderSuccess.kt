/*
 * Parses a successful RPC reply into an InfoHolder, rewrites the code and name fields of its info,
 * logs the result and hands it to the optional callback. Any exception raised while parsing,
 * rewriting or inside onDataLoaded is logged and turned into onDataNotAvailable with code -8888.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class InfoHolderSuccess(private val tag: String, private val api: String, private val params: String, private val requestId: Long,
                        private val callback: ILiveCallback<Lpfm2ClientLivepublish.InfoHolder>?) : IRPCService.IRPCSuccess {

    override fun onCallback(sequence: Long, serviceId: ServiceId, message: Message) {
        try {
            val obiect = RpcResponseHelper.parseMessage(Lpfm2ClientLivepublish.InfoHolder(), message)
            obiect.info.let {
                val tmpExtra = it.extra
                // Only a non-blank extra replaces name; an empty or whitespace-only one keeps the
                // received name.
                if (!tmpExtra.isBlank()) {
                    it.name = it.extra
                }
                // Runs after the extra copy, so it can overwrite name again: code 100 with level 4
                // becomes code 4 with name from tag; level 0 changes nothing.
                if (it.code == 100 && it.level != 0) {
                    it.code = it.level
                    it.name = it.tag
                }
            }
            LiveSdk.instance.log(tag, "rsp $api $params $requestId $obiect")
            callback?.onDataLoaded(obiect)
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $api $params $requestId $e")
            e.toString()
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }

}
