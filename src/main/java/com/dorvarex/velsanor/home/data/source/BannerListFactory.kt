/*
 * Builds a new empty GetBannerListResp each call; fetchActivityAd hands it to sendAndAwait.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal object BannerListFactory : () -> VelsanorLiveplay.GetBannerListResp {
    override fun invoke() = VelsanorLiveplay.GetBannerListResp()
}
