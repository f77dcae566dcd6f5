/*
 * Adapts the callback-style RPC interface to a suspended coroutine for the pre-masked info
 * request. Success and failure both resume the same continuation with an RpcResult, so the caller
 * gets a single value either way. A failure keeps the service's code, description and exception.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.RpcResult
import kotlinx.coroutines.CancellableContinuation
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.resume

class PreMaskedInfoCallback(
    private val it: CancellableContinuation<RpcResult<ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>>>
) : IMessageCallback<VelsanorLiveplay.GetPreMaskedInfoResp> {
    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetPreMaskedInfoResp>) {
        it.resume(RpcResult.Success(response))
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        it.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
    }

    /**
     * Returns a new empty response object made by reflection, as IMessageCallback requires.
     */
    override fun get() = VelsanorLiveplay.GetPreMaskedInfoResp::class.java.newInstance()
}
