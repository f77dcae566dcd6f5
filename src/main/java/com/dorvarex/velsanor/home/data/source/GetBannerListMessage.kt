/*
 * Extension lambda returning the message field of a GetBannerListResp receiver.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay

internal val getBannerListMessage: VelsanorLiveplay.GetBannerListResp.() -> String = {
    message
}
