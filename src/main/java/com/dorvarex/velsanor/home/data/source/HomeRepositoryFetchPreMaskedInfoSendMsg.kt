/*
 * Launches a child coroutine that hands the prepared request to VelsaNorRpcService with a callback
 * bound to the given continuation. The caller stays suspended on that continuation until the
 * callback resumes it.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import service.ProtoResponse

internal fun sendMsg(
    scope: CoroutineScope,
    cancellableContinuation: CancellableContinuation<RpcResult<ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>>>,
    ser: ServiceRequest
) {
    scope.launch {
        // Skips sending when the scope was cancelled before this coroutine started.
        ensureActive()
        AtomicReference(cancellableContinuation)
        VelsaNorRpcService.instance.sendMsg(
            ser,
            HomeRepositoryFetchPreMaskedInfoCallback(cancellableContinuation)
        )
    }
}
