/*
 * Forwards the response of a successful invite-enter-room RPC to an optional callback; the cast
 * only runs when the callback is non-null.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.RpcResult

fun RpcResult<VelsanorLiveplay.InviteEnterRoomResp>.notifyInviteEnterRoomSuccess(
    callback: ((VelsanorLiveplay.InviteEnterRoomResp) -> Unit)?
) {
    callback?.invoke((this as RpcResult.Success).value)
}
