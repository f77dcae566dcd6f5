/*
 * Bridges the RPC service's callback interface to a suspended coroutine for the priority-match
 * switch request. The service calls get for a response prototype. A fail or success handler then
 * resumes the continuation with an RpcResult.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

internal class SwitchPriorityMatchCallback(private val continuation: CancellableContinuation<RpcResult<ProtoResponse<*>>>) :
    IMessageCallback {
    /**
     * Returns a new empty SwitchPriorityMatchResp on every call, naming the response type
     * expected.
     */
    override fun get(): MessageNano = VideoMatch.SwitchPriorityMatchResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        // Maps the service's result code, description and optional exception into Failure.
        // Resuming twice would throw.
        continuation.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
    }

    override fun onMessageSuccess(response: ProtoResponse<*>) {
        continuation.resume(RpcResult.Success(response))
    }
}
