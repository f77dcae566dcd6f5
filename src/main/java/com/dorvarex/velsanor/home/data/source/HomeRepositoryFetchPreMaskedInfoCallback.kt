/*
 * Adapts the service callback API to a coroutine. Each outcome resumes the waiting continuation
 * with an RpcResult: success wraps the ProtoResponse, and failure carries the ServiceFailResult
 * code, message and exception.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.RpcResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class HomeRepositoryFetchPreMaskedInfoCallback(
    private val continuation: CancellableContinuation<RpcResult<ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>>>
) : IMessageCallback<VelsanorLiveplay.GetPreMaskedInfoResp> {

    /**
     * Only one of onMessageFail and onMessageSuccess may run for a request, because resuming a
     * continuation twice throws.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        continuation.resume(RpcResult.Failure(errorCode.code, errorCode.message, e))
    }

    /**
     * Builds a fresh empty response by reflection, which needs the type's public no-argument
     * constructor.
     */
    override fun get(): VelsanorLiveplay.GetPreMaskedInfoResp {
        return VelsanorLiveplay.GetPreMaskedInfoResp::class.java.newInstance()
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>) {
        continuation.resume(RpcResult.Success(response))
    }
}
