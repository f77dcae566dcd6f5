/*
 * Sends analytics events through IWellato for a video chat from a given source. One general event
 * always carries the source value, target uid and type. Then at most one extra event goes out for
 * four listed sources, each marked "1" in its third field. VideoChatInviteReport sends the same
 * events with "2" and the code instead.
 */
package app.videochat.report

import tv.athena.core.axis.Axis
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.wellato.api.IWellato

class VideoChatFromReport(val from: VideoChatFrom,val targetUid:Long, val reportWellatoType:String) :
    Action<String, String> {
    override fun action(param: String?): Result<String> {
        // The empty fourth argument is where VideoChatInviteReport puts the return code.
        Axis.getService(IWellato::class.java)?.run {
            sendEvent("20603",
                "0022",
                "1",
                "",
                from.value.toString(),
                targetUid.toString(),
                reportWellatoType)
        }

        // Only one branch can match, and sources not listed here send only the general event
        // above.
        if (from == VideoChatFrom.INVITE_FROM_GUIDE_DIALOG) {
            // Each extra event looks up IWellato again, so a missing service skips it as silently
            // as the general event.
            Axis.getService(IWellato::class.java)?.run {
                sendEvent("20112",
                    "0008",
                    "1")
            }
        } else if (from == VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_A){
            Axis.getService(IWellato::class.java)?.run {
                sendEvent("58042",
                    "0003",
                    "1")
            }
        } else if (from == VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_B){

            Axis.getService(IWellato::class.java)?.run {
                sendEvent("58045",
                    "0003",
                    "1")
            }
        } else if (from == VideoChatFrom.IM_FREE_VIDEO_VOUCHER_TIPS){
            Axis.getService(IWellato::class.java)?.run {
                sendEvent("513009",
                    "0002",
                    "1")
            }
        }
        // Success is returned even when no service was found and nothing was sent.
        return Result.success("")
    }

}
