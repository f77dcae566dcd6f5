/*
 * Has the same contract as HomeRepositoryGetNewbieWithdrawalTasksCallback. Exactly one callback
 * resumes the continuation with an RpcResult for a withdrawal-task request.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.RpcResult
import com.yy.spf.proto.nano.SpfMission
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class HomeRepositoryGetNewbieWithdrawalTasksCallbackDefault2(
    private val continuation: CancellableContinuation<RpcResult<ProtoResponse<SpfMission.GetWithdrawalTaskResp>>>
) : IMessageCallback<SpfMission.GetWithdrawalTaskResp> {

    /**
     * Wraps the service error code, message and exception into RpcResult.Failure for the suspended
     * caller.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        continuation.resume(RpcResult.Failure(errorCode.code, errorCode.message, e))
    }

    /**
     * Creates an empty response reflectively, which relies on the type having a public no-argument
     * constructor.
     */
    override fun get(): SpfMission.GetWithdrawalTaskResp {
        return SpfMission.GetWithdrawalTaskResp::class.java.newInstance()
    }

    /**
     * Wraps the full ProtoResponse, not just its message, so the caller keeps the response
     * envelope.
     */
    override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetWithdrawalTaskResp>) {
        continuation.resume(RpcResult.Success(response))
    }
}
