/*
 * Checks that the calling scope is still active, then sends the request through the RPC service
 * singleton with a WithdrawalDifferenceCallback that holds the caller's continuation.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal fun CoroutineScope.sendWithdrawalDifference(
    continuation: CancellableContinuation<RpcResult<*>>,
    request: ServiceRequest
) {
    // Throws CancellationException if the scope was cancelled, so no request is sent once the
    // caller has stopped waiting.
    ensureActive()
    val holder = AtomicReference(continuation)
    VelsaNorRpcService.instance.sendMsg(request, WithdrawalDifferenceCallback(continuation))
}
