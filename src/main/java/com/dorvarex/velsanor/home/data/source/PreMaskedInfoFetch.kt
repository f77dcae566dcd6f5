/*
 * Suspends until the pre-masked info RPC answers. The send runs in a job launched in the
 * repository scope, and PreMaskedInfoCallback resumes the waiting continuation with the result.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse
import java.util.concurrent.atomic.AtomicReference

internal suspend fun HomeRepository.sendPreMaskedInfoRequest(
    rpcReq: ServiceRequest
): RpcResult<ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>> =
    suspendCancellableCoroutine {
        val job = scope.launch {
            ensureActive()
            val resultRef = AtomicReference(it)
            VelsaNorRpcService.instance.sendMsg(
                rpcReq,
                PreMaskedInfoCallback(it)
            )
        }
        // A cancelled or failed send job would never reach the callback, so its cause cancels the
        // continuation to keep the caller from hanging.
        job.invokeOnCompletion { cause -> if (cause != null) it.cancel(cause) }
    }
