/*
 * Factory lambda that builds a new GetBannerListResp each time it is called.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal val getBannerListDefaultResp: () -> VelsanorLiveplay.GetBannerListResp = {
    VelsanorLiveplay.GetBannerListResp()
}
