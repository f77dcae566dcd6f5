/*
 * Passes the value of a successful open-live-entrance RPC result to the callback; the receiver
 * must be a Success, or the cast throws.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.RpcResult

fun RpcResult<VelsanorLiveplay.QueryOpenLiveEntranceResp>.dispatchOpenLiveEntrance(
    callback: (VelsanorLiveplay.QueryOpenLiveEntranceResp) -> Unit
) {
    callback.invoke((this as RpcResult.Success).value)
}
