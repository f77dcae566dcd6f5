/*
 * Sends the IWellato events for an invite that ReportCodeDispatchAction received a code other than
 * 0 or 18002 for. The general event is marked "2" and carries the code, source value, target uid
 * and type as strings. At most one extra event, also marked "2", follows for the same four sources
 * that VideoChatFromReport handles, so the two classes must keep their source lists and event ids
 * in step.
 */
package app.videochat.report

import tv.athena.core.axis.Axis
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.wellato.api.IWellato

class VideoChatInviteReport(val code: Int,val from: VideoChatFrom,val targetUid:Long, val reportWellatoType: String) : Action<String, String> {
    override fun action(param: String?): Result<String> {
        // With no IWellato service registered nothing is sent, and the action still returns success.
        Axis.getService(IWellato::class.java)?.run {
            // Numbers are sent as decimal text; for example, a code of 18001 becomes "18001".
            sendEvent("20603",
                "0022",
                "2",
                code.toString(),
                from.value.toString(),
                targetUid.toString(),
                reportWellatoType
            )
        }

        // Only the first matching source sends an extra event, and any other source stops after
        // the general event.
        if (from == VideoChatFrom.INVITE_FROM_GUIDE_DIALOG) {
            Axis.getService(IWellato::class.java)?.run {
                sendEvent("20112",
                    "0008",
                    "2")
            }
        } else if (from == VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_A){
            Axis.getService(IWellato::class.java)?.run {
                sendEvent("58042",
                    "0003",
                    "2")
            }
        } else if (from == VideoChatFrom.INVITE_FROM_SHORT_VIDEO_PLAY_B){
            Axis.getService(IWellato::class.java)?.run {
                sendEvent("58045",
                    "0003",
                    "2")
            }
        } else if (from == VideoChatFrom.IM_FREE_VIDEO_VOUCHER_TIPS){
            Axis.getService(IWellato::class.java)?.run {
                sendEvent("513009",
                    "0002",
                    "2")
            }
        }
        // param is ignored, and the result carries an empty string whatever was sent.
        return Result.success("")
    }

}
