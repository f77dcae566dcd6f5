/*
 * Suspends the caller while a new coroutine in scope sends req through VelsaNorRpcService. It
 * returns the RpcResult that the callback resumes with.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse

suspend fun getNewbieWithdrawalTasks(
    scope: CoroutineScope,
    req: ServiceRequest
): RpcResult<ProtoResponse<SpfMission.GetWithdrawalTaskResp>> {
    return suspendCancellableCoroutine { continuation ->
        val job = scope.launch {
            ensureActive()
            AtomicReference(continuation)
            VelsaNorRpcService.instance.sendMsg(req, HomeRepositoryGetNewbieWithdrawalTasksCallback(continuation))
        }
        // If the launched job ends with a cause, such as cancellation of scope, the caller is
        // cancelled with it rather than waiting for a callback.
        job.invokeOnCompletion { cause -> if (cause != null) continuation.cancel(cause) }
    }
}
