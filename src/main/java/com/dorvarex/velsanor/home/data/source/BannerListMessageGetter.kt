/*
 * Reads the message text from a banner-list response; fetchActivityAd passes it to sendAndAwait
 * with the code getter.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal object BannerListMessageGetter : (VelsanorLiveplay.GetBannerListResp) -> String {
    override fun invoke(thisSend: VelsanorLiveplay.GetBannerListResp): String {
        return thisSend.message
    }
}
