/*
 * Passed to RpcCoroutineSender.sendAndAwait by fetchActivityAd to read a banner-list response's
 * result code.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal object BannerListCodeGetter : (VelsanorLiveplay.GetBannerListResp) -> Int {
    override fun invoke(thisSend: VelsanorLiveplay.GetBannerListResp): Int {
        return thisSend.code
    }
}
