/*
 * Turns the rob-match RPC's success or failure notification into a resumption of the held
 * continuation. The continuation gets RpcResult.Success with the response, or RpcResult.Failure
 * with the error code, description and exception, both as successful Results.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

internal class PickupMatchMessageCallback(
    private val resumableLockContinuation: CancellableContinuation<RpcResult<ProtoResponse<*>>>
) : IMessageCallback {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        resumableLockContinuation.resumeWith(
            Result.success(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
        )
    }

    /**
     * A new, empty RobMatchResp is built on each call.
     */
    override fun get(): MessageNano = VideoMatch.RobMatchResp::class.java.newInstance()
    override fun onMessageSuccess(response: ProtoResponse<*>) {
        resumableLockContinuation.resumeWith(Result.success(RpcResult.Success(response)))
    }
}
