/*
 * Handles a failed full gift-list load when invoked. It logs the failure, reports the code under
 * GIFT_LOAD, and then notifies the optional callback.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import tv.athena.core.axis.Axis

internal class GiftListFailAction(
    val code: Int,
    val error: String?,
    val callback: IDataCallback<LoadAllGiftResult>?
) : () -> Unit {


    override fun invoke() {
        Logger2.info("GiftUIService", "loadAllGift fail,code:$code,failReason:$error")
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.GIFT_LOAD,
            content = "$code"
        )
        // A null error becomes an empty string, because onDataNotAvailable takes a non-null desc.
        callback?.onDataNotAvailable(code, error ?: "")
    }
}
