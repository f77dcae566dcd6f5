/*
 * Wraps callback-based RPC sending in a singleton and adds a coroutine API on top. sendRequest
 * hands each request to VelsaNorRpcService through a callback that forwards to the caller's
 * callback. If sending throws IllegalArgumentException, the caller gets a failure and the user
 * sees a message. The coroutine variants suspend on a cancellable continuation, create the
 * response object by reflection, and resume with an RpcResult Success or Failure.
 */
package com.dorvarex.velsanor.service.request

import com.google.protobuf.nano.MessageNano
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.Logger2
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.IMessageCusRetryCallback
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.remind.URemind

object ProtocolService {
    interface CallBack<T : MessageNano> : IMessageCallback<T>
    abstract class RetryCallback<T : MessageNano> : IMessageCusRetryCallback<T>

    val instance: ProtocolService get() = this

    fun <T : MessageNano> sendMsg(req: ServiceRequest, callBack: IMessageCallback<T>) = sendRequest(req, callBack)

    fun <T : MessageNano> sendRequest(req: ServiceRequest, callBack: IMessageCallback<T>, isObtainEntireInfo: Boolean = false) {
        // An invalid request is only logged here and is still sent.
        if (!req.isValid()) Logger2.w("ProtocolService", "paramerror ${req}")
        try {
            VelsaNorRpcService.sendMsg(req, object : IMessageCallback<T> {
                override fun get(): T {
                    return callBack.get()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    callBack.onMessageFail(errorCode, ex)
                }

                override fun onMessageSuccess(response: MessageResponse<T>) {
                    callBack.onMessageSuccess(response)
                }
            })
        } catch (e: IllegalArgumentException) {
            // Each numeric field of this failure is 777. The same text is also shown to the user
            // on the next line.
            callBack.onMessageFail(ServiceFailResult(777, 777, 777, "提交失败！不支持使用特殊字符，请修改后重试~", 777), e)
            URemind.show("提交失败！不支持使用特殊字符，请修改后重试~")
        }
    }

    /**
     * Runs sendMsgIn in an async child of scope, so the caller can await the RpcResult later.
     */
    inline fun <reified RSP : MessageNano> sendMsg(scope: CoroutineScope, req: ServiceRequest, noinline initBlock: (RSP) -> Unit = {}): Deferred<RpcResult<MessageResponse<RSP>>> = scope.async {
        sendMsgIn(scope, req, initBlock)
    }

    // Suspends until the request either succeeds or fails.
    suspend inline fun <reified RSP : MessageNano> sendMsgIn(scope: CoroutineScope, req: ServiceRequest, noinline initBlock: (RSP) -> Unit = {}): RpcResult<MessageResponse<RSP>> = suspendCancellableCoroutine { continuation ->
        scope.launch {
            // Throws if scope was cancelled before the request is sent.
            ensureActive()
            AtomicReference(continuation)
            sendRequest(req, object : IMessageCallback<RSP> {
                override fun get(): RSP {
                    // RSP needs a public no-arg constructor. initBlock can set fields on the new
                    // instance before it is returned.
                    return RSP::class.java.newInstance().also { initBlock(it) }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    // Keeps only resultCode and description from the failure, plus the exception,
                    // which may be null.
                    continuation.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, ex))
                }

                override fun onMessageSuccess(response: MessageResponse<RSP>) {
                    continuation.resume(RpcResult.Success(response))
                }
            })
        }
    }
}
