/*
 * Fetches ban information for a user, keyed by phone number or open id, through an RPC to the
 * velsanorRcs server and exposes it as a suspend call. queryUserBandInformation normalizes the
 * phone number, builds the request and runs sendRequest in the shared IO scope, bounded by the
 * request's timeout when one is set. sendRequest turns the service's success and failure callbacks
 * into an RpcResult. Failures and timeouts are folded into a response whose code is -1.
 */
package com.dorvarex.velsanor.login

import com.velsanor.proto.nano.VelsanorRcs.QueryUdbBanInfoReq
import com.velsanor.proto.nano.VelsanorRcs.QueryUdbBanInfoResp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import java.util.concurrent.atomic.AtomicReference
import app.log3.Logger2
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.thirdparty.api.ThirdPartyProduct

object UdbRepository {
    private const val TAG = "UdbRepository"
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or the other launches in it.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }
    suspend fun queryUserBandInformation(
        source: ThirdPartyProduct,
        phoneNumber: String?,
        openId: String?
    ): QueryUdbBanInfoResp = suspendCancellableCoroutine {
        // Stays empty when phoneNumber is null or empty; otherwise "123" becomes "0086123".
        var finalPhoneNumber = ""
        if (!phoneNumber.isNullOrEmpty()) {
            // Prefix the number with the "0086" country code unless it already carries it
            finalPhoneNumber =
                if (phoneNumber.startsWith("0086").isTrueValue()) phoneNumber else "0086$phoneNumber"
        }
        Logger2.info(
            TAG,
            "queryUserBandInformation phoneNumber $finalPhoneNumber, openId $openId"
        )
        // Runs in the repository scope rather than the caller's, so the launch is not a child of
        // the suspended caller.
        scope.launch {
            val request = ServiceRequest().apply {
                protoMessage = QueryUdbBanInfoReq().apply {
                    channel = source.key
                    mobile = finalPhoneNumber
                    this.openId = openId
                }

                functionName = "queryUdbBanInfo"
                serverName = "velsanorRcs"
            }
            // A timeout of 0 means no limit; otherwise an expired wait yields null, which maps to
            // a Failure with code -3.
            val rpcResult = if (request.timeout == 0L) {
                sendRequest(request)
            } else {
                withTimeoutOrNull(request.timeout) {
                    sendRequest(request)
                } ?: RpcResult.Failure(-3, "may by timeout")
            }
            // When the result carries no message, a response with code -1 is returned, so the
            // caller gets a response object instead of an exception.
            val resp = rpcResult.getOrNull()?.message ?: QueryUdbBanInfoResp().apply {
                code = -1
            }
            Logger2.info(
                TAG,
                "queryUserBandInformation isSuccess:${rpcResult.isSuccess} $resp"
            )
            it.resume(resp, null)
        }
    }

    /**
     * Bridges the callback-based sendMsg into a suspend call by resuming the continuation from
     * either callback.
     */
    private suspend fun sendRequest(request: ServiceRequest): RpcResult<ProtoResponse<QueryUdbBanInfoResp>> =
        suspendCancellableCoroutine {
            scope.launch {
                // Throws CancellationException if the scope was cancelled before the message is
                // sent.
                ensureActive()
                AtomicReference(it)
                VelsaNorRpcService.sendMsg(request, object : IMessageCallback<QueryUdbBanInfoResp> {
                    override fun get(): QueryUdbBanInfoResp {
                        // Creates a fresh, empty response instance by reflection on each call.
                        return QueryUdbBanInfoResp::class.java.newInstance()
                    }

                    // Carries the service's result code, description and exception into the
                    // failure result.
                    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                        it.resume(
                            RpcResult.Failure(
                                errorCode.resultCode,
                                errorCode.description,
                                e
                            )
                        )
                    }

                    override fun onMessageSuccess(response: ProtoResponse<QueryUdbBanInfoResp>) {
                        it.resume(RpcResult.Success(response))
                    }

                })
            }
        }
}
