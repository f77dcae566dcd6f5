/*
 * Sends the priority-match switch request through the shared RPC service instance. A
 * SwitchPriorityMatchCallback resumes the continuation that is waiting for it.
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

private fun CoroutineScope.sendSwitchPriorityMatch(
    continuation: CancellableContinuation<RpcResult<ProtoResponse<*>>>,
    req: ServiceRequest
) {
    // Throws CancellationException when the scope is already cancelled, so nothing is sent for a
    // wait that was abandoned.
    ensureActive()
    AtomicReference(continuation)
    // Returns immediately; the callback later resumes the continuation.
    VelsaNorRpcService.instance.sendMsg(req, SwitchPriorityMatchCallback(continuation))
}
