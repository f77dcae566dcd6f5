/*
 * Fetches the new user's mission group progress over RPC and passes the response message to a
 * continuation the caller supplies. The extension builds the request, then waits either with no
 * limit or within the request's own timeout; a timeout becomes a Failure with code -3. The private
 * helper turns the callback-based sendMsg into a suspending call. It launches the send in a child
 * job of the given scope, and if that job fails or is cancelled, the waiting continuation is
 * cancelled with the same cause.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

/**
 * 获取新手任务组进度RPC扩展
 * [SpfMission.GetRegisterMissionGroupProgressInfoResp]
 */
internal suspend fun HomeRepository.fetchNewbieMissionGroupProgress(
    continuation: CancellableContinuation<SpfMission.GetRegisterMissionGroupProgressInfoResp?>
) {
    val rpcReq = ServiceRequest().apply {
        setProtoMessage(SpfMission.GetRegisterMissionGroupProgressInfoReq())
        setFunctionName("getRegisterMissionGroupProgressInfo")
        setServerName("spfMission")
    }
    // A timeout of 0 means the request waits without a limit
    val result = if (rpcReq.timeout == 0L) {
        scope.fetchNewbieMissionGroupProgressDirect(rpcReq)
    } else {
        withTimeoutOrNull(rpcReq.timeout) { scope.fetchNewbieMissionGroupProgressDirect(rpcReq) }
            ?: RpcResult.Failure(-3, "may by timeout")
    }
    // The caller gets only the message payload, and the ?. means a null from getOrNull resumes the
    // continuation with null. The second argument is the onCancellation handler, which is left
    // empty.
    continuation.resume(result.getOrNull()?.getMessage(), null)
}

private suspend fun CoroutineScope.fetchNewbieMissionGroupProgressDirect(
    rpcReq: ServiceRequest
): RpcResult<ProtoResponse<SpfMission.GetRegisterMissionGroupProgressInfoResp>> =
    suspendCancellableCoroutine {
        // The send runs in the repository scope rather than the caller's coroutine, so the
        // completion handler below links that job back to the suspended caller.
        launch {
            // If the scope is already cancelled, this throws before anything is sent, and the
            // completion handler then cancels the continuation.
            ensureActive()
            val resultRef = AtomicReference(it)
            VelsaNorRpcService.instance.sendMsg(rpcReq, object : IMessageCallback<SpfMission.GetRegisterMissionGroupProgressInfoResp> {
                override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetRegisterMissionGroupProgressInfoResp>) {
                    it.resume(RpcResult.Success(response))
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    it.resume(
                        RpcResult.Failure(errorCode.resultCode, errorCode.description, e)
                    )
                }

                // Returns a new empty response object made by reflection, as the callback
                // interface requires.
                override fun get() = SpfMission.GetRegisterMissionGroupProgressInfoResp::class.java.newInstance()
            })
        }.invokeOnCompletion { cause -> if (cause != null) it.cancel(cause) }
    }
