/*
 * Turns the callback-based RPC service into a suspending call for the not-grab match timeout
 * request. The caller's continuation is captured, a coroutine launched in the given scope sends
 * the request, and whichever callback fires resumes the continuation with an RpcResult. Both
 * callbacks resume with a value rather than an exception.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import java.util.concurrent.atomic.AtomicReference

/**
 * Sends the request from [scope] and suspends until the callback reports success or failure.
 */
internal suspend fun requestNotGrabMatchTimeout(
    scope: CoroutineScope,
    req: ServiceRequest
): RpcResult<ProtoResponse<*>> = suspendCancellableCoroutine { continuation ->
    scope.launch {
        // If the scope is already cancelled, this throws before the request is sent.
        ensureActive()
        AtomicReference(continuation)

        VelsaNorRpcService.instance.sendMsg(req, object : IMessageCallback {
            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                // The error code, description and exception travel inside a successful Result, so
                // the awaiting caller reads them as data.
                continuation.resumeWith(Result.success(RpcResult.Failure(errorCode.resultCode, errorCode.description, e)))
            }

            // A new, empty NotGrabMatchTimeoutResp is built reflectively through its no-arg
            // constructor on each call.
            override fun get(): MessageNano = VideoMatch.NotGrabMatchTimeoutResp::class.java.newInstance()

            override fun onMessageSuccess(response: ProtoResponse<*>) {
                continuation.resumeWith(Result.success(RpcResult.Success(response)))
            }
        })
    }
}
