/*
 * Sends a withdrawal-difference request by calling VelsaNorRpcService directly, without launching
 * a coroutine. A WithdrawalDifferenceCallback resumes the given continuation when the reply or
 * failure arrives.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import service.ProtoResponse

object WithdrawalDifferenceSender {
    fun send(callbackScope: CoroutineScope, continuation: CancellableContinuation<RpcResult<ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>>>, serviceRequest: ServiceRequest) {
        AtomicReference(continuation)
        // No cancellation check happens here, because WithdrawalDifferenceFetcher calls this after
        // ensureActive inside its own launched coroutine.
        VelsaNorRpcService.sendMsg(
            serviceRequest,
            WithdrawalDifferenceCallback(continuation)
        )

    }

}
