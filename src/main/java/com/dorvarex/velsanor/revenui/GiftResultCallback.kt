package com.dorvarex.velsanor.revenui

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult

class GiftResultCallback internal constructor() : IDataCallback<SendGiftResult> {

    /**
     * Every delivered result, including null, goes through onSendGiftResult. Failures go to
     * onDataNotAvailable.
     */
    override fun onDataLoaded(result: SendGiftResult?) {
        onSendGiftResult(result)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
    }

    fun onSendGiftResult(result: SendGiftResult?) {
    }
}
