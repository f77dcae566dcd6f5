/*
 * Decodes a successful RPC reply into MessageWithItems. It rewrites the header's name and code
 * into their display form, logs the result and hands it to the optional listener. Any exception
 * raised on the way goes to the listener as onDataNotAvailable.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.MessageWithItems
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class GetOnlineUserListSuccessCallback(val tag_: String, val action_: String, val source: String, val id: Long, val callback: ILiveCallback<MessageWithItems>?) : IRPCService.IRPCSuccess {
    override fun onCallback(i: Long, s: ServiceId?, b: Message?) {
        try {
            // decode received data
            val ue = RpcResponseHelper.parseMessage(MessageWithItems(), b)
            // prefer the display message, and the sub-code when the code is 100
            if (ue.header.showMessage.isNotBlank()) {
                // This runs before the code-100 rule, so when that rule applies, extra replaces
                // the showMessage text that was just copied in.
                ue.header.name = ue.header.showMessage
            }
            when {
                // For example, code 100 with level 7 becomes code 7 with name set to extra. Code
                // 100 with level 0 is left unchanged.
                ue.header.code == 100 && ue.header.level != 0 -> {
                    ue.header.code = ue.header.level
                    ue.header.name = ue.header.extra
                }
            }
            //record logs
            LiveSdk.instance.log(tag_, "rsp $action_ $source $id $ue")
            // callback success data
            if (null != callback) {
                callback?.onDataLoaded(ue)
            }
        } catch (e: java.lang.Exception) {
            // log decode error reason
            LiveSdk.instance.log(tag_, "rsp parse fail $action_ $source $id $e")
            e.toString()
            // decode fail, we callback an exception
            if (null != callback) {
                // A throw from the listener's own onDataLoaded is also caught here. That can
                // follow a delivered result.
                callback?.onDataNotAvailable(-8888, "parse fai $e")
            }
        }
    }

}
