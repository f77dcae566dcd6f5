/*
 * Reads the message string from a call record response unchanged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay

internal val queryCallRecordMessageMapper: (VelsanorLiveplay.QueryCallRecordResp) -> String = {
    it.message
}
