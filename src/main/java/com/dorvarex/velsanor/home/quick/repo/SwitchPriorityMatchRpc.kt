/*
 * Sends a SwitchPriorityMatch request and suspends the caller until SwitchPriorityMatchCallback
 * resumes it with a success or failure result.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch.SwitchPriorityMatchResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse

suspend fun VelsaNorRpcService.sendSwitchPriorityMatch(
    scope: CoroutineScope,
    req: ServiceRequest,
): RpcResult<ProtoResponse<SwitchPriorityMatchResp>> {
    // The send runs in a job launched in scope; if that job ends with a cause, such as
    // cancellation or a thrown error, the waiting continuation is cancelled with it, so the caller
    // does not hang.
    return suspendCancellableCoroutine { cont ->
        scope.launch {
            // Skips sending if the job is already cancelled.
            ensureActive()
            AtomicReference(cont)
            VelsaNorRpcService.instance.sendMsg(req, SwitchPriorityMatchCallback(cont))
        }.invokeOnCompletion { cause -> if (cause != null) cont.cancel(cause) }
    }
}
