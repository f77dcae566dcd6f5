/*
 * Turns a failed invite-enter-room RPC result into a fresh response carrying its error code and
 * message, then hands that response to an optional callback.
 */
package com.duowan.voice.videochat

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.RpcResult

fun RpcResult<VelsanorLiveplay.InviteEnterRoomResp>.notifyInviteEnterRoomFailure(
    callback: ((VelsanorLiveplay.InviteEnterRoomResp) -> Unit)?
) {
    callback?.invoke(VelsanorLiveplay.InviteEnterRoomResp().also {
        // The receiver must be a Failure or this cast throws, though it only runs when the
        // callback is non-null.
        val failure = this as RpcResult.Failure
        it.code = failure.errorCode
        it.message = failure.errorMessage
    })
}
