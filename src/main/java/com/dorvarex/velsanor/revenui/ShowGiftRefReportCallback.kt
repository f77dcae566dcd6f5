/*
 * Reports the outcome of a StatsMessage request to LinkClickTracker, sending "1" on load and "0"
 * on failure, each with a gift type.
 */
package com.dorvarex.velsanor.revenui

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.video.LinkClickTracker
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage
import kotlin.jvm.internal.Ref

class ShowGiftRefReportCallback internal constructor(private val ref: Ref.ObjectRef<GiftInfo>) : IDataCallback<StatsMessage> {

    override fun onDataLoaded(result: StatsMessage) {
        reportGiftResult(result)
    }

    fun reportGiftResult(result: StatsMessage?) {
        // ref.element is read at report time, so the type comes from whichever GiftInfo the ref
        // holds when the result arrives.
        LinkClickTracker.report("1", ref.element.type)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        LinkClickTracker.report("0", ref.element.type)
    }
}
