/*
 * Private twin of sendPickupMatch with the same steps: it checks that the scope is active, then
 * sends through the RPC service with a PickupMatchCallback.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import service.ProtoResponse
import java.util.concurrent.atomic.AtomicReference

private fun CoroutineScope.sendPickupMatchAlt(
    continuation: CancellableContinuation<RpcResult<ProtoResponse<*>>>,
    req: ServiceRequest
) {
    // Stops with CancellationException before sending when the scope is no longer active.
    ensureActive()
    AtomicReference(continuation)

    // The result arrives asynchronously through the callback, which resumes the continuation.
    VelsaNorRpcService.instance.sendMsg(req, PickupMatchCallback(continuation))
}
