/*
 * Parses a successful RPC response into a FullMessage, rewrites its header code and name in place,
 * then resumes a suspended caller and notifies the optional listener. A parse failure instead
 * resumes the failure continuation with a -8888 Code and reports -8888 to the listener. Both
 * continuations carry the same Pair type, so the caller gets either (message, null) or (null,
 * code).
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

import kotlinx.coroutines.CancellableContinuation

import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class StartLiveSuccessCallback(
    val tag: String,
    val methodName: String,
    val serviceName: String,
    val seqId: Long,
    val callback: ILiveCallback<Lpfm2ClientLivepublish.FullMessage>?,
    val successContinuation: CancellableContinuation<Pair<Lpfm2ClientLivepublish.FullMessage?, Code?>>,
    val failureContinuation: CancellableContinuation<Pair<Lpfm2ClientLivepublish.FullMessage?, Code?>>
) : IRPCService.IRPCSuccess {
    override fun onCallback(requestId: Long, serviceId: ServiceId, rspBytes: Message) {
        // Guards against a second resume: once successContinuation has been resumed, a later
        // exception, such as one from onDataLoaded, is only logged, since resuming a
        // CancellableContinuation twice throws.
        var resumed = false
        try {
            val result =
                RpcResponseHelper.parseMessage<Lpfm2ClientLivepublish.FullMessage>(
                    Lpfm2ClientLivepublish.FullMessage(),
                    rspBytes
                )
            // 处理返回码与提示信息
            result.header.code
            if (result.header.extra.isNotBlank()) {
                result.header.name = result.header.extra
            }
            if (result.header.code == 100) {
                if (result.header.level != 0) {
                    result.header.code = result.header.level
                    result.header.name = result.header.tag
                }
            }
            val rsp = result

            LiveSdk.instance.log(tag, "rsp $methodName $serviceName ${seqId} $rsp")

            // Resuming comes before the listener call, so the suspended caller gets the message
            // even if the listener throws.
            successContinuation.resumeWith(Result.success(Pair(rsp, null)))
            resumed = true

            callback?.onDataLoaded(rsp)
        } catch (e: Exception) {
            LiveSdk.instance.log(tag, "rsp parse fail $methodName $serviceName ${seqId} $e")
            if (resumed) return
            failureContinuation.resumeWith(Result.success(Pair(null, Code("parse fai $e", -8888))))
            callback?.onDataNotAvailable(-8888, "parse fai $e")
        }
    }
}
