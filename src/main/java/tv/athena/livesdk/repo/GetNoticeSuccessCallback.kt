/*
 * Parses a successful RPC response into an InfoTextCode, rewrites its info status code and name in
 * place, logs the result and hands it to the optional listener. A parse failure is reported to the
 * listener as code -8888 with the exception text.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class GetNoticeSuccessCallback(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val seqId: Long,
    val callback: ILiveCallback<Lpfm2ClientLivepublish.InfoTextCode>?
) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, serviceId: ServiceId, rspBytes: Message) {
        try {
            val result =
                RpcResponseHelper.parseMessage<Lpfm2ClientLivepublish.InfoTextCode>(
                    Lpfm2ClientLivepublish.InfoTextCode(),
                    rspBytes
                )
            // 处理返回码与提示信息
            result.info.code
            // A non-blank extra replaces name first; the level rule below runs afterwards, so tag
            // wins when both apply.
            if (result.info.extra.isNotBlank()) {
                result.info.name = result.info.extra
            }
            // Only code 100 with a non-zero level is rewritten: code 100, level 3 becomes code 3
            // with name taken from tag, while code 100 with level 0 stays 100.
            if (result.info.code == 100) {
                if (result.info.level != 0) {
                    result.info.code = result.info.level
                    result.info.name = result.info.tag
                }
            }
            val rsp = result

            LiveSdk.instance.log(tag, "rsp $methodName $serviceName ${seqId} $rsp")
            callback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $methodName $serviceName ${seqId} $e")
            e.toString()
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
