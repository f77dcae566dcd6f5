/*
 * Reports a returned code for a URI through IReportCode, then passes the same source, target uid
 * and type on to VideoChatFromReport or VideoChatInviteReport, depending on the code. The param
 * argument is ignored and the result is always success with an empty string.
 */
package app.videochat.report

import tv.athena.core.axis.Axis
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI

class ReportCodeDispatchAction(val uri: ReportCodeURI,val code: Int,val from: VideoChatFrom,val targetUid:Long,val reportWellatoType:String) :
    Action<String, String> {
    override fun action(param: String?): Result<String> {
        // If no IReportCode service is registered, this report is skipped but the follow-up report
        // below still runs.
        Axis.getService(IReportCode::class.java)?.run {
            reportReturnCode(uri, code.toString())
        }
        // Codes 0 and 18002 go to the from-report, every other code to the invite report
        if(code == 0 || code == 18002){
            VideoChatFromReport(from,targetUid, reportWellatoType).action(null)
        }else{
            VideoChatInviteReport(code,from,targetUid, reportWellatoType).action(null)
        }
        // Success is returned whichever report ran, even if it sent nothing.
        return Result.success("")
    }

}
