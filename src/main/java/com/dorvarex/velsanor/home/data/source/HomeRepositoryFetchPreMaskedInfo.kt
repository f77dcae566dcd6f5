/*
 * Launches a coroutine that sends a getPreMaskedInfo request to the velsanorLivePlay server and
 * waits for the result through sendMsg and its callback. It then posts the response to
 * HomeRepository.preMaskedInfoLiveData and resumes the caller's continuation with it. A failed or
 * timed-out call still resumes the caller, with an empty response.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.Logger2
import service.ProtoResponse

internal fun fetchPreMaskedInfo(
    scope: CoroutineScope,
    continuation: CancellableContinuation<VelsanorLiveplay.GetPreMaskedInfoResp>
) {
    scope.launch {
        val ser = ServiceRequest()
        val u = VelsanorLiveplay.GetPreMaskedInfoReq()
        u.onlyLabel = false
        ser.protoMessage = u
        ser.functionName = "getPreMaskedInfo"
        ser.serverName = "velsanorLivePlay"
        // A timeout of zero waits with no limit. sendMsg gets this launch scope, so its child
        // coroutine is cancelled along with this one.
        val result: RpcResult<ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>> = if (ser.timeout == 0L) {
            suspendCancellableCoroutine<RpcResult<ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>>> { requestContinuation ->
                sendMsg(this@launch, requestContinuation, ser)
            }
        } else {
            // When the timeout elapses, withTimeoutOrNull yields null, which becomes a failure
            // with code -3.
            withTimeoutOrNull(ser.timeout) {
                suspendCancellableCoroutine<RpcResult<ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>>> { requestContinuation ->
                    sendMsg(this@launch, requestContinuation, ser)
                }
            } ?: RpcResult.Failure(-3, "may by timeout")
        }
        // A failure or a missing message falls back to a new empty response, so neither the posted
        // value nor the resumed value is null.
        var resp = result.getOrNull()?.message
        if (resp == null) {
            resp = VelsanorLiveplay.GetPreMaskedInfoResp()
        }
        Logger2.info("HomeRepository", "fetchPreMaskedInfo isSuccess:${result.isSuccess} $resp")
        // The LiveData is updated before the caller resumes.
        HomeRepository.preMaskedInfoLiveData.postValue(resp)
        continuation.resume(resp, null)
    }
}
