/*
 * Turns the outcome of a withdrawal-difference RPC into an RpcResult and resumes the suspended
 * caller with it. WithdrawalDifferenceSender attaches an instance to each request it sends.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class WithdrawalDifferenceCallback(private val continuation: CancellableContinuation<RpcResult<ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>>>) : IMessageCallback<ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // Keeps the service result code, description and exception, so callers can tell failure
        // kinds apart.
        continuation.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
    }

    /**
     * Supplies a fresh empty response built by reflection, which needs a public no-arg
     * constructor.
     */
    override fun `get`(): MessageNano = SpfMission.GetWithdrawalDifferenceResp::class.java.newInstance()


    override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>) {
        continuation.resume(RpcResult.Success(response))
    }
}
