/*
 * Handles a finished full gift-list load when invoked. A result that has gifts goes to
 * onDataLoaded. Any other result goes to onDataNotAvailable with code 0 and "Empty result".
 */
package com.dorvarex.velsanor.revenue.gift

import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import tv.athena.core.axis.Axis

internal class GiftListSuccessAction(
    private val result: LoadAllGiftResult,
    private val callback: IDataCallback<LoadAllGiftResult>?
) : () -> Unit {

    override fun invoke() {
        Logger2.info(
            "GiftUIService",
            "loadAllGift success,result:${result?.giftList?.size} update:${result.update}"
        )
        if (result?.giftList?.isNotEmpty().isTrueValue()) {
            callback?.onDataLoaded(result)
        } else {
            callback?.onDataNotAvailable(0, "Empty result")
        }
        // This runs after either branch. A load with no gifts is still reported under GIFT_LOAD
        // with content "1000", the same as a load with gifts.
        Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.GIFT_LOAD,
            content = "1000"
        )
    }

}
