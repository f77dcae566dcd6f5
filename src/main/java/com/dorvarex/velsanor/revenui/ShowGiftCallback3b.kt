package com.dorvarex.velsanor.revenui

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.video.LinkClickTracker
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult

/**
 * Reports "1" whenever a result arrives, even a null one, and "0" on failure, keyed by gift type.
 * The result itself is not inspected.
 */
class ShowGiftCallback3b internal constructor(private val giftInfo: GiftInfo) : IDataCallback<SendGiftResult> {

    override fun onDataLoaded(result: SendGiftResult?) {
        reportGiftResult(result)
    }

    fun reportGiftResult(result: SendGiftResult?) {
        LinkClickTracker.report("1", giftInfo.type)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        LinkClickTracker.report("0", giftInfo.type)
    }
}
