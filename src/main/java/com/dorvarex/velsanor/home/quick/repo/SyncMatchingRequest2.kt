/*
 * Sends a query-index-state request through SyncMatchingCallback2, and the reply resumes a
 * continuation owned by the caller. The function returns as soon as sendMsg returns, so the result
 * is delivered only through that continuation.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import service.ProtoResponse

private suspend fun CoroutineScope.sendSyncMatchingRequest(
    continuation: CancellableContinuation<RpcResult<ProtoResponse<VideoMatch.QueryIndexStateResp>>>,
    request: ServiceRequest
) {
    // Throws CancellationException if the receiver scope's job is inactive. Then no request is
    // sent and nothing here resumes the continuation.
    ensureActive()
    val ref = AtomicReference(continuation)
    VelsaNorRpcService.instance.sendMsg(request, SyncMatchingCallback2(continuation))
}
