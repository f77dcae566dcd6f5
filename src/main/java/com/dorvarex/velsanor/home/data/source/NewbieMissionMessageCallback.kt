/*
 * Bridges the callback-based message service to a suspended coroutine for the newbie mission
 * progress request. A failure resumes the continuation with RpcResult.Failure, which carries the
 * service's result code, description and exception. A success resumes it with RpcResult.Success,
 * which wraps the proto response.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import com.yy.spf.proto.nano.SpfMission.GetRegisterMissionGroupProgressInfoResp
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.resume

class NewbieMissionMessageCallback(
    private val continuation: CancellableContinuation<RpcResult<ProtoResponse<GetRegisterMissionGroupProgressInfoResp>>>
) : IMessageCallback<GetRegisterMissionGroupProgressInfoResp> {

    override fun onMessageFail(
        error: ServiceFailResult,
        exception: Exception?
    ) {
        continuation.resume(
            RpcResult.Failure(
                error.resultCode,
                error.description,
                exception
            )
        )
    }

    /**
     * Creates a fresh empty response by reflection through its no-argument constructor each time
     * it is asked.
     */
    override fun get(): GetRegisterMissionGroupProgressInfoResp {
        return GetRegisterMissionGroupProgressInfoResp::class.java.newInstance()
    }

    override fun onMessageSuccess(protoResponse: ProtoResponse<GetRegisterMissionGroupProgressInfoResp>) {
        continuation.resume(RpcResult.Success(protoResponse))
    }
}
