/*
 * Turns the callback reply to a query-index-state RPC into the result of a suspended coroutine.
 * The messaging layer gets an empty response from get(), then calls one hook, and that hook
 * resumes the stored continuation.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.RpcResult
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class SyncMatchingCallback(
    private val continuation: CancellableContinuation<RpcResult<ProtoResponse<VideoMatch.QueryIndexStateResp>>>
) : IMessageCallback<VideoMatch.QueryIndexStateResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        // Resumes with Result.success, not a failure. The caller therefore receives an
        // RpcResult.Failure carrying the code, the description and the optional exception, instead
        // of a thrown error.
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

    override fun get(): VideoMatch.QueryIndexStateResp = VideoMatch.QueryIndexStateResp::class.java.newInstance()

    /**
     * A continuation can be resumed only once, so at most one hook may run per request.
     */
    override fun onMessageSuccess(response: ProtoResponse<VideoMatch.QueryIndexStateResp>) {
        continuation.resumeWith(Result.success(RpcResult.Success(response)))
    }

}
