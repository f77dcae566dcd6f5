/*
 * Sends the not-grab match timeout request and resumes a continuation the caller already holds,
 * instead of creating one itself. It does not suspend and is run from the receiver scope. Each
 * callback resumes the continuation with an RpcResult value.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import java.util.concurrent.atomic.AtomicReference

internal fun CoroutineScope.sendNotGrabMatchTimeout(
    continuation: CancellableContinuation<RpcResult<ProtoResponse<*>>>,
    req: ServiceRequest
) {
    // Throws CancellationException when the receiver scope's job is cancelled, so nothing is sent.
    ensureActive()
    AtomicReference(continuation)

    VelsaNorRpcService.instance.sendMsg(req, object : IMessageCallback {
        override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
            // Failure codes are wrapped in RpcResult.Failure and still delivered as a successful
            // Result.
            continuation.resumeWith(Result.success(RpcResult.Failure(errorCode.resultCode, errorCode.description, e)))
        }

        override fun get(): MessageNano = VideoMatch.NotGrabMatchTimeoutResp::class.java.newInstance()

        override fun onMessageSuccess(response: ProtoResponse<*>) {
            continuation.resumeWith(Result.success(RpcResult.Success(response)))
        }
    })
}
