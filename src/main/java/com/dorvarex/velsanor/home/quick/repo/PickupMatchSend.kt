/*
 * Sends the pickup match request through the shared RPC service instance. A PickupMatchCallback
 * carries the reply back to the continuation that is waiting for it.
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

internal fun CoroutineScope.sendPickupMatch(continuation: CancellableContinuation<RpcResult<ProtoResponse<*>>>, req: ServiceRequest) {
    // Throws CancellationException if the scope is already cancelled, so no request goes out for
    // an abandoned wait.
    ensureActive()
    AtomicReference(continuation)
    // Returns at once; the continuation resumes later from the callback.
    VelsaNorRpcService.instance.sendMsg(req, PickupMatchCallback(continuation))
}
