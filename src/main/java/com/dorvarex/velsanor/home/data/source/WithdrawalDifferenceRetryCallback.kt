/*
 * Maps a withdrawal-difference RPC reply or failure onto an RpcResult and resumes the waiting
 * continuation with it. On success it wraps the whole ProtoResponse.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class WithdrawalDifferenceRetryCallback(private val continuation: CancellableContinuation<RpcResult<ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>>>) : IMessageCallback<ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // Failure keeps the resultCode, description and exception. Whichever handler runs first
        // uses the continuation's single resume.
        continuation.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
    }

    /**
     * Gives an empty response instance, created by reflection through the public no-arg
     * constructor.
     */
    override fun `get`(): MessageNano = SpfMission.GetWithdrawalDifferenceResp::class.java.newInstance()


    override fun onMessageSuccess(response: ProtoResponse<SpfMission.GetWithdrawalDifferenceResp>) {
        continuation.resume(RpcResult.Success(response))
    }
}
