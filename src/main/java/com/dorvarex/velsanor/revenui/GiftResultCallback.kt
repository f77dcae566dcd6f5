/*
 * Adapts a StatsMessage data callback so a loaded result is passed on to onSendGiftResult; a
 * failure report produces no action.
 */
package com.dorvarex.velsanor.revenui

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import app.model2.StatsMessage

class GiftResultCallback internal constructor() : IDataCallback<StatsMessage> {

    override fun onDataLoaded(result: StatsMessage) {
        onSendGiftResult(result)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
    }

    fun onSendGiftResult(result: StatsMessage?) {
    }
}
