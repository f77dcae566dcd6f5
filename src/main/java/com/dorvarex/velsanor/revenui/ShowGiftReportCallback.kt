/*
 * Reports the outcome of a StatsMessage request to LinkClickTracker, tagged with the gift's type.
 * It sends "1" when data loads and "0" when data is unavailable. The loaded message itself is not
 * used.
 */
package com.dorvarex.velsanor.revenui

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.video.LinkClickTracker
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage

class ShowGiftReportCallback internal constructor(private val giftInfo: GiftInfo) : IDataCallback<StatsMessage> {

    override fun onDataLoaded(result: StatsMessage) {
        reportGiftResult(result)
    }

    fun reportGiftResult(result: StatsMessage?) {
        LinkClickTracker.report("1", giftInfo.type)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        LinkClickTracker.report("0", giftInfo.type)
    }
}
