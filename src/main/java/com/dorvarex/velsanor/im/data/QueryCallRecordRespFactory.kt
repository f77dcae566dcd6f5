/*
 * Creates a new, empty call record response object on each call.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

internal val queryCallRecordRespFactory: () -> VelsanorLiveplay.QueryCallRecordResp = {
    VelsanorLiveplay.QueryCallRecordResp()
}
