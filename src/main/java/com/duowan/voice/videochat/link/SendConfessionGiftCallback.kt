/*
 * Handles the result of a gift-sending request by showing a success or failure toast, then passing
 * the same gift info to LinkComponent.sendConfessionGift with true or false.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage

class SendConfessionGiftCallback(
        private val component: LinkComponent,
        private val info: GiftInfo
) : IDataCallback<StatsMessage> {

    /**
     * The error code and description are ignored; only the fixed failure toast appears.
     */
    override fun onDataNotAvailable(code: Int, desc: String) {
        ToastUtil.showToastResId(R.string.send_gift_failed)
        LinkComponent.sendConfessionGift(component, info, false)
    }

    /**
     * The returned StatsMessage is not read; only the success flag goes on.
     */
    override fun onDataLoaded(result: StatsMessage) {
        ToastUtil.showToastResId(R.string.send_gift_suc)
        LinkComponent.sendConfessionGift(component, info, true)
    }
}
