package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.ClientInfo
import kotlinx.coroutines.CancellableContinuation
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import kotlin.coroutines.resume

/**
 * Delivers a ClientInfo reply to a coroutine and to an optional callback. A decoded result resumes
 * successCont, and a decode failure resumes failureCont.
 */
class InviteInterconnectSuccessCallback(val tag_: String, val action_: String, val source: String, val id: Long, val callback: ILiveCallback<ClientInfo>?, val successCont: CancellableContinuation<Pair<ClientInfo?, Code?>>, val failureCont: CancellableContinuation<Pair<ClientInfo?, Code?>>) : IRPCService.IRPCSuccess {
    override fun onCallback(i: Long, s: ServiceId?, b: Message?) {
        var resumed = false
        try {
            // decode received data
            val ue = RpcResponseHelper.parseMessage(ClientInfo(), b)
            // prefer the display message, and the sub-code when the code is 100
            if (ue.stats.showMessage.isNotBlank()) {
                ue.stats.name = ue.stats.showMessage
            }
            when {
                // Code 100 with a nonzero level is remapped: level becomes the code and extra the
                // name, replacing any showMessage set above. For example, code 100 with level 3 is
                // reported as code 3.
                ue.stats.code == 100 && ue.stats.level != 0 -> {
                    ue.stats.code = ue.stats.level
                    ue.stats.name = ue.stats.extra
                }
            }
            //record logs
            LiveSdk.instance.log(tag_, "rsp $action_ $source $id $ue")
            // resume success result
            successCont.resume(Pair(ue, null))
            resumed = true

            // callback success data
            if (null != callback) {
                // The coroutine is resumed before the callback runs.
                callback?.onDataLoaded(ue)
            }
        } catch (e: java.lang.Exception) {
            // log decode error reason
            LiveSdk.instance.log(tag_, "rsp parse fail $action_ $source $id $e")
            if (resumed) return
            // build the failure message
            var err = "parse fai $e"
            // decode fail, we resume with the failure
            failureCont.resume(Pair(null, Code(err, -8888)))
            // decode fail, we callback an exception
            if (null != callback) {
                // The callback gets -8888 with the same text as the Code given to failureCont.
                callback?.onDataNotAvailable(-8888, "parse fai $e")
            }
        }
    }

}
