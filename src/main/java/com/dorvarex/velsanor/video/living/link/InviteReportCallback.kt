/*
 * Reports the outcome of an invite-to-link request through IReportCode under INVITE_TO_LINK:
 * "1000" when data loads, and "1003" followed by the error code when it does not.
 */
package com.dorvarex.velsanor.video.living.link

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import tv.athena.core.axis.Axis

class InviteReportCallback : IDataCallback<Int>{
    override fun onDataLoaded(data: Int) {
        reportInviteCode(data)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        // This is string concatenation, so errorCode 5 is sent as "10035".
        Axis.getService(IReportCode::class.java)?.reportCode(ReportCodeURI.INVITE_TO_LINK, "1003"+errorCode)
    }

    private fun reportInviteCode(data:Int){
        Axis.getService(IReportCode::class.java)?.reportCode(ReportCodeURI.INVITE_TO_LINK, "1000")
    }
}
