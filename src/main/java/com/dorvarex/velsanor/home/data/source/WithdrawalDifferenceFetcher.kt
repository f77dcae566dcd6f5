/*
 * Suspends the caller while WithdrawalDifferenceSender runs in callbackScope, and returns the
 * RpcResult that the callback resumes with.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse

class WithdrawalDifferenceFetcher(private val callbackScope: CoroutineScope, private val serviceRequest: ServiceRequest) {
    suspend fun fetch(): RpcResult<ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>> = suspendCancellableCoroutine {
        // If the launched job ends with a cause, such as scope cancellation, the pending
        // continuation is cancelled so fetch cannot hang. On normal completion it stays open for
        // the callback.
        callbackScope.launch {
            ensureActive()
            WithdrawalDifferenceSender.send(callbackScope, it, serviceRequest)
        }.invokeOnCompletion { cause -> if (cause != null) it.cancel(cause) }
    }
}
