/*
 * Suspends the caller until the newbie mission request sent through VelsaNorRpcService reports
 * back via NewbieMissionMessageCallback, whose resume supplies the returned RpcResult. The send
 * runs in a child coroutine launched in the receiver scope.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission.GetRegisterMissionGroupProgressInfoResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse

internal suspend fun CoroutineScope.sendNewbieMissionRequest(
    request: ServiceRequest,
): RpcResult<ProtoResponse<GetRegisterMissionGroupProgressInfoResp>> {
    return suspendCancellableCoroutine { continuation ->
        launch {
            // ensureActive throws if the scope is already cancelled. The invokeOnCompletion
            // handler then cancels the waiting continuation with that cause, so the caller does
            // not stay suspended.
            ensureActive()
            val subscriber = VelsaNorRpcService
            subscriber.sendMsg(
                request,
                NewbieMissionMessageCallback(continuation)
            )
        }.invokeOnCompletion { cause -> if (cause != null) continuation.cancel(cause) }
    }
}
