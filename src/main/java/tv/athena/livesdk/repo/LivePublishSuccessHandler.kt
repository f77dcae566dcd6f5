/*
 * Parses a successful live-publish reply into an InfoOnlyMessage and adjusts its info fields, then
 * logs the result and forwards it to the optional callback. It has no constructor arguments; the
 * caller fills the properties below before the RPC can complete. A parse or processing exception
 * becomes a -8888 report.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

internal class LivePublishSuccessHandler : IRPCService.IRPCSuccess {
    /**
     * tag, serviceName and operationName are lateinit and must be assigned before onCallback runs,
     * because the log lines read them.
     */
    lateinit var tag: String
    lateinit var serviceName: String
    lateinit var operationName: String
    var requestId: Long = 0
    var liveCallback: ILiveCallback<Lpfm2ClientLivepublish.InfoOnlyMessage>? = null

    override fun onCallback(seq: Long, serviceId: ServiceId, message: Message) {
        try {
            RpcResponseHelper.parseMessage(Lpfm2ClientLivepublish.InfoOnlyMessage(), message).also {
                // A non-blank extra replaces name.
                if (it.info.extra.isNotBlank()) {
                    it.info.name = it.info.extra
                }
                // Example: code 100 with level 5 becomes code 5, and name becomes tag. A level of
                // 0 leaves code 100 unchanged.
                if (it.info.code == 100 && it.info.level != 0) {
                    it.info.code = it.info.level
                    it.info.name = it.info.tag
                }

                LiveSdk.instance.log(tag, "rsp $serviceName $operationName $requestId $it")
                liveCallback?.onDataLoaded(it)
            }
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $serviceName $operationName $requestId $e")
            e.toString()
            // -8888 marks a local parse failure rather than a server-sent code.
            liveCallback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
