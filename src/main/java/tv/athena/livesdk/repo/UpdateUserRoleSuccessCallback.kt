/*
 * Parses a successful RPC response into a PayloadWrapper, rewrites its payload status in place,
 * logs it and passes it to the optional listener. If anything in that block throws, the listener
 * gets onDataNotAvailable with -8888 and the exception text.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class UpdateUserRoleSuccessCallback(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val seqId: Long,
    val callback: ILiveCallback<Lpfm2ClientChannel.PayloadWrapper>?
) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, serviceId: ServiceId, rspBytes: Message) {
        try {
            val result =
                RpcResponseHelper.parseMessage<Lpfm2ClientChannel.PayloadWrapper>(
                    Lpfm2ClientChannel.PayloadWrapper(),
                    rspBytes
                )
            // 处理返回码与提示信息
            result.payload.code
            // extra, when non-blank, overrides name before the level rule, which may override it
            // again.
            if (result.payload.extra.isNotBlank()) {
                result.payload.name = result.payload.extra
            }
            // For example, code 100 with level 5 becomes code 5 with name set from tag; any other
            // code, or level 0, is left as is.
            if (result.payload.code == 100) {
                if (result.payload.level != 0) {
                    result.payload.code = result.payload.level
                    result.payload.name = result.payload.tag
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
