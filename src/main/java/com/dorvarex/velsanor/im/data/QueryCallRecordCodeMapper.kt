/*
 * Reads the numeric code field from a call record response unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

internal val queryCallRecordCodeMapper: (VelsanorLiveplay.QueryCallRecordResp) -> Int = {
    it.code
}
