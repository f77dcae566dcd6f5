/*
 * Bridges the RPC service's callback interface to a suspended coroutine. The service calls get to
 * obtain a response prototype. A fail or success handler then resumes the waiting continuation
 * with an RpcResult.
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

internal class PickupMatchCallback(private val continuation: CancellableContinuation<RpcResult<ProtoResponse<*>>>) : IMessageCallback {
    /**
     * Returns a new empty RobMatchResp on every call, naming the response type this callback
     * expects.
     */
    override fun get(): MessageNano = VideoMatch.RobMatchResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        // Copies the service's result code, description and optional exception into Failure. A
        // second resume of the same continuation throws.
        continuation.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
    }

    override fun onMessageSuccess(response: ProtoResponse<*>) {
        continuation.resume(RpcResult.Success(response))
    }
}
