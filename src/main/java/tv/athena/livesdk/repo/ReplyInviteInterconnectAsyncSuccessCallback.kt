/*
 * Parses a successful RPC response into a ContentPacket, rewrites its stats code and name in
 * place, logs it, optionally starts the interconnect heartbeat, then delivers the packet to the
 * optional listener. Any exception on the way, whether from parsing or from starting the
 * heartbeat, is reported to the listener as -8888.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * uid and seq are read only when heartbeat is true, to start the interconnect heartbeat after a
 * code-0 response.
 */
class ReplyInviteInterconnectAsyncSuccessCallback(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val seqId: Long,
    val callback: ILiveCallback<Lpfm2ClientInterconnect.ContentPacket>?,
    // 是否保活
    val heartbeat: Boolean,
    // 保活需要
    val uid: Long,
    val seq: Int
) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, serviceId: ServiceId, rspBytes: Message) {
        try {
            val result =
                RpcResponseHelper.parseMessage<Lpfm2ClientInterconnect.ContentPacket>(
                    Lpfm2ClientInterconnect.ContentPacket(),
                    rspBytes
                )
            // 处理返回码与提示信息
            result.stats.code
            if (result.stats.extra.isNotBlank()) {
                result.stats.name = result.stats.extra
            }
            // Code 100 with a non-zero level takes that level as its code and tag as its name;
            // every other code is kept.
            if (result.stats.code == 100) {
                if (result.stats.level != 0) {
                    result.stats.code = result.stats.level
                    result.stats.name = result.stats.tag
                }
            }
            val rsp = result

            LiveSdk.instance.log(tag, "rsp $methodName $serviceName ${seqId} $rsp")

            // interconnect相关的特殊处理
            if (rsp.stats.code == 0 && heartbeat) {
                // The code check runs after the rewrite above, so code 100 with level 2 counts as
                // 2 and starts nothing. The heartbeat starts before the listener is told, with uid
                // passed as a string.
                HeartBeatRepo.startInterconnectHeartbeat(uid.toString(), seq, 0L)
            }


            callback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $methodName $serviceName ${seqId} $e")
            e.toString()
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
