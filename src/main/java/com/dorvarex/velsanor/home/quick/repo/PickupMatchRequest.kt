/*
 * Suspends the caller until the pickup match RPC answers, then returns the RpcResult the callback
 * produced.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse

/**
 * The send runs in a child coroutine of this scope. The outer call resumes only from the callback.
 */
internal suspend fun CoroutineScope.pickupMatchRequest(req: ServiceRequest) = suspendCancellableCoroutine<RpcResult<ProtoResponse<*>>> { continuation ->
    launch { sendPickupMatch(continuation, req) }
}
