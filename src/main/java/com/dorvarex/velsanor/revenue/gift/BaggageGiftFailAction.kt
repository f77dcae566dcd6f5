/*
 * Reports a failed baggage-gift load. As a no-argument function, it can be passed around and run
 * later. When run, it first tells the optional callback about the failure, then sends two reports
 * through the IReportCode service from Axis.
 */
package com.dorvarex.velsanor.revenue.gift

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.wellato.api.ReportCountName
import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.core.axis.Axis

internal class BaggageGiftFailAction(
    val callback: IDataCallback<List<GiftInfo>>?,
    val code: Int,
    val error: String
) : () -> Unit {


    override fun invoke() {
        callback?.onDataNotAvailable(code, error)
        // The numeric code is sent as text, so code 404 becomes content "404".
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.BAGGAGE_GIFT_LOAD,
            content = "$code"
        )
        Axis.getService(IReportCode::class.java)?.reportMatrixCount(
            ReportCodeURI.REPORT_COUNT.uri,
            ReportCountName.PACKAGE_GIFT.countName,
            0L
        )
    }
}
