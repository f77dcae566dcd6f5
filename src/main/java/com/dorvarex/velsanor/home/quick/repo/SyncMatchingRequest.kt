/*
 * Suspends the calling coroutine until the query-index-state reply arrives.
 * suspendCancellableCoroutine hands its continuation to a child launched in the receiver scope,
 * which sends the request with a SyncMatchingCallback that later resumes it.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse

// 查询匹配状态
private suspend fun CoroutineScope.requestSyncMatchingState(
    request: ServiceRequest
): RpcResult<ProtoResponse<VideoMatch.QueryIndexStateResp>> {
    // Sending happens in a launched child, so it runs only after this block returns, once the
    // scope's dispatcher starts the child.
    return suspendCancellableCoroutine { continuation ->
        launch {
            // Throws CancellationException when the scope's job is no longer active, so in that
            // case nothing is sent.
            ensureActive()
            val ref = AtomicReference(continuation)
            VelsaNorRpcService.instance.sendMsg(request, SyncMatchingCallback(continuation))
        }
    }
}
