/*
 * Decodes a successful RPC reply into FlaggedInfoMessage. It rewrites info's name and code into
 * their display form, logs the message and passes it to the optional listener. An exception raised
 * anywhere in the try becomes onDataNotAvailable with -8888.
 */
package tv.athena.livesdk.repo

import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.FlaggedInfoMessage
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class IsUserTextDisabledSuccessCallback(val tag_: String, val action_: String, val source: String, val id: Long, val callback: ILiveCallback<FlaggedInfoMessage>?,) : IRPCService.IRPCSuccess {
    override fun onCallback(i: Long, s: ServiceId?, b: Message?) {
        try {
            // decode received data
            val ue = RpcResponseHelper.parseMessage(FlaggedInfoMessage(), b)
            // prefer the display message, and the sub-code when the code is 100
            if (ue.info.showMessage.isNotBlank()) {
                // This runs before the code-100 check, so extra overwrites this name whenever that
                // check matches.
                ue.info.name = ue.info.showMessage
            }
            when {
                // For example, code 100 with level 3 turns into code 3 with name taken from extra.
                // Code 100 with level 0 stays as it is.
                ue.info.code == 100 && ue.info.level != 0 -> {
                    ue.info.code = ue.info.level
                    ue.info.name = ue.info.extra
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
                // The try also wraps the listener's onDataLoaded, so an exception thrown there
                // lands here as well.
                callback?.onDataNotAvailable(-8888, "parse fai $e")
            }
        }
    }

}
