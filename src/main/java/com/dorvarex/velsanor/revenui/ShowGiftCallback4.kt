package com.dorvarex.velsanor.revenui

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.video.LinkClickTracker
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.callbackresult.SendGiftResult
import kotlin.jvm.internal.Ref

/**
 * ref.element is read when the reply arrives, not at construction. Reassigning it before then
 * changes which gift type is reported as "1" or "0".
 */
class ShowGiftCallback4 internal constructor(private val ref: Ref.ObjectRef<GiftInfo>) : IDataCallback<SendGiftResult> {

    override fun onDataLoaded(result: SendGiftResult?) {
        reportGiftResult(result)
    }

    fun reportGiftResult(result: SendGiftResult?) {
        LinkClickTracker.report("1", ref.element.type)
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        LinkClickTracker.report("0", ref.element.type)
    }
}
