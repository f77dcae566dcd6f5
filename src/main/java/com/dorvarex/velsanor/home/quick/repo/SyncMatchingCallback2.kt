/*
 * Bridges the RPC reply into a coroutine in the same way as SyncMatchingCallback, with identical
 * code. It serves sendSyncMatchingRequest, which passes in a continuation owned by its caller.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.RpcResult
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class SyncMatchingCallback2(
    private val continuation: CancellableContinuation<RpcResult<ProtoResponse<VideoMatch.QueryIndexStateResp>>>
): IMessageCallback<VideoMatch.QueryIndexStateResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        // Failure still resumes normally, so the error reaches the awaiting code as an
        // RpcResult.Failure value rather than as an exception.
        continuation.resumeWith(
            Result.success(
                RpcResult.Failure(
                    errorCode.resultCode,
                    errorCode.description,
                    e
                )
            )
        )
    }

    /**
     * Creating the object by reflection requires the response class to have an accessible
     * no-argument constructor.
     */
    override fun get(): VideoMatch.QueryIndexStateResp = VideoMatch.QueryIndexStateResp::class.java.newInstance()

    override fun onMessageSuccess(response: ProtoResponse<VideoMatch.QueryIndexStateResp>) {
        // The whole ProtoResponse, envelope included, is wrapped in RpcResult.Success.
        continuation.resumeWith(Result.success(RpcResult.Success(response)))
    }
}
