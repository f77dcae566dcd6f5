/*
 * Bridges the callback-based message service to a coroutine: the callback holds a suspended
 * continuation and resumes it once per outcome, wrapping a successful response in
 * RpcResult.Success, or the fail result's code and description plus the optional exception in
 * RpcResult.Failure.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch.SwitchPriorityMatchResp
import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.resume

internal class SwitchPriorityMatchCallback(private val cont: CancellableContinuation<RpcResult<ProtoResponse<SwitchPriorityMatchResp>>>) :
    IMessageCallback<SwitchPriorityMatchResp> {
    /**
     * Hands the service a new empty response message on each call.
     */
    override fun get(): MessageNano = SwitchPriorityMatchResp()
    override fun onMessageSuccess(response: ProtoResponse<SwitchPriorityMatchResp>) {
        cont.resume(RpcResult.Success(response))
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        // The exception may be null, so Failure can carry only a code and description.
        cont.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
    }
}
