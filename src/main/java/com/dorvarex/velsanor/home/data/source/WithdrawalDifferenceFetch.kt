/*
 * Builds the getWithdrawalDifference request to the spfMission server, hands sending to a
 * coroutine launched in the receiver scope, and suspends until the send path resumes with an
 * RpcResult. The result is then turned into a GetWithdrawalDifferenceResp and delivered through
 * the caller's continuation.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.Logger2
import service.ProtoResponse

/**
 * Requests the withdrawal difference and resumes [continuation] with the response,
 * or with an empty response when none could be read.
 */
internal suspend fun CoroutineScope.fetchWithdrawalDifference(
    continuation: CancellableContinuation<SpfMission.GetWithdrawalDifferenceResp>
) {
    val request = ServiceRequest().apply {
        protoMessage = SpfMission.GetWithdrawalDifferenceReq()
        functionName = "getWithdrawalDifference"
        serverName = "spfMission"
    }
    // A timeout of 0 is treated as no limit, so the wait lasts until the send path resumes the
    // inner continuation.
    val result = if (request.timeout == 0L) {
        suspendCancellableCoroutine<RpcResult<*>> {
            launch { sendWithdrawalDifference(it, request) }
        }
    } else {
        // With a timeout set, for example 5000 ms, no reply within 5000 ms gives null and that
        // becomes a Failure with code -3.
        withTimeoutOrNull(request.timeout) {
            suspendCancellableCoroutine<RpcResult<*>> {
                launch { sendWithdrawalDifference(it, request) }
            }
        } ?: RpcResult.Failure(-3, "may by timeout")
    }

    // The value is cast to ProtoResponse and its message to the response type; a missing value or
    // message falls back to an empty response.
    val resp = result.getOrNull()?.let { it as ProtoResponse<*> }?.let {
        it.message as SpfMission.GetWithdrawalDifferenceResp?
    } ?: SpfMission.GetWithdrawalDifferenceResp()

    Logger2.info("HomeRepository", "getWithdrawalDifferenceReq isSuccess:" + result.isSuccess + " $resp")
    continuation.resume(resp, null)
}
