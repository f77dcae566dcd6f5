/*
 * Turns a gift-lookup callback into a coroutine result. Each outcome resumes the continuation
 * once: failure with null, success with the gift.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log3.Logger2
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FindGiftCallback(val propsId: Int, val continuation: Continuation<GiftInfo?>) :
    IGiftCallback<GiftInfo> {
    override fun onFail(code: Int, error: String) {
        Logger2.info(
            "GiftUIService",
            "findGift onFail propsId:$propsId code:$code error:$error"
        )
        // Callers see a failure only as null. The code and error appear only in the log.
        continuation.resume(null)
    }

    override fun onSuccess(info: GiftInfo) {
        Logger2.info("GiftUIService", "findGift suc $propsId ${info?.propsId}")
        // Effects are parsed before resuming, so the caller gets the gift already parsed.
        info?.parseEffectList()
        continuation.resume(info)
    }
}
