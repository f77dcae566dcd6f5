/*
 * Extension lambda returning the code field of a GetBannerListResp receiver.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal val getBannerListCode: VelsanorLiveplay.GetBannerListResp.() -> Int = {
    code
}
