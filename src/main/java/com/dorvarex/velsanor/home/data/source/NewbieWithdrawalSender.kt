/*
 * Sends a newbie withdrawal task request from a coroutine launched in the caller's scope. A
 * NewbieWithdrawalCallback gets the caller's continuation, so the RPC reply resumes the suspended
 * fetch.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import service.ProtoResponse

public object NewbieWithdrawalSender {

    fun send(callbackScope: CoroutineScope, continuation: CancellableContinuation<RpcResult<ProtoResponse<SpfMission.GetWithdrawalTaskResp>>>, serviceRequest: ServiceRequest) {
        callbackScope.launch {
            // ensureActive throws CancellationException when the scope is already cancelled, so no
            // message is sent after cancellation.
            ensureActive()
            AtomicReference(continuation)
            VelsaNorRpcService.sendMsg(
                serviceRequest,
                NewbieWithdrawalCallback(continuation)
            )
        }
    }

}
