/*
 * Requests the withdrawal task list from the spfMission server and resumes the continuation given
 * at construction with the response. fetch builds the request and suspends on
 * NewbieWithdrawalSender until its callback resumes it. It then logs the outcome and resumes the
 * outer continuation, which allows only one resume, so each instance should be fetched once.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission
import app.log3.Logger2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse

/**
 * @Filename NewbieWithdrawalTasksFetcher
 * @Description 获取新人任务列表
 */
internal class NewbieWithdrawalTasksFetcher @JvmOverloads constructor(private val continuation: CancellableContinuation<SpfMission.GetWithdrawalTaskResp>) {

    suspend fun fetch(callbackScope: CoroutineScope) {
        val reqBuilder = ServiceRequest().apply{
            protoMessage = SpfMission.GetWithdrawalTaskReq()
            functionName = "getWithdrawalTask"
            serverName = "spfMission"
        }

        // A timeout of 0 means wait without limit. Any other value bounds the wait with
        // withTimeoutOrNull, and its null on expiry becomes Failure with code -3.
        val result = if (reqBuilder.timeout == 0L) {
            suspendCancellableCoroutine<RpcResult<ProtoResponse<SpfMission.GetWithdrawalTaskResp>>> { cont ->
                NewbieWithdrawalSender.send(callbackScope, cont, reqBuilder)
            }
        } else {
            withTimeoutOrNull(reqBuilder.timeout){
                suspendCancellableCoroutine<RpcResult<ProtoResponse<SpfMission.GetWithdrawalTaskResp>>> { cont ->
                    NewbieWithdrawalSender.send(callbackScope, cont, reqBuilder)
                }
            } ?: RpcResult.Failure(-3, "may by timeout")
        }
        // A failure and a null message both fall back to an empty response, so the caller always
        // receives a value.
        val res = (result.getOrNull()?.message ?: SpfMission.GetWithdrawalTaskResp())
        Logger2.info("HomeRepository", "getNewbieWithdrawalTasks isSuccess:${result.isSuccess} $res")
        continuation.resume(res, null)
    }
}
