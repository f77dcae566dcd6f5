/*
 * Sends protobuf RPC requests either with a callback or as a suspending call that returns an
 * RpcResult. The callback path passes the request to GroupSubscriber.sendRpc. An
 * IllegalArgumentException there becomes a failure callback, a toast and removal of the request
 * from the RPC monitor. The suspending path builds a callback whose success and failure both
 * resume the waiting coroutine, so the caller gets a Success or Failure value instead of
 * callbacks.
 */
package com.dorvarex.velsanor.service.request

import android.os.Bundle
import app.log3.Logger2
import com.dorvarex.velsanor.service.perf.VelsaNorRpcMonitor
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.IMessageCusRetryCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.toast.ToastUtil
import java.util.concurrent.atomic.AtomicReference

object VelsaNorRpcService {

    val instance: VelsaNorRpcService get() = this

    fun <T : MessageNano> sendMsg(
        req: ServiceRequest,
        callBack: IMessageCallback<T>
    ) {
        // An invalid request is only logged; sending still goes ahead.
        if (req.isValid().not()) {
            Logger2.error("VelsaNorRpcService", "paramerror $req")
        }
        try {
            GroupSubscriber.sendRpc(req, callBack)
        } catch (e: IllegalArgumentException) {
            callBack.onMessageFail(
                ServiceFailResult(
                    777,
                    777,
                    777,
                    "提交失败！不支持使用特殊字符，请修改后重试~",
                    777
                ), e
            )
            ToastUtil.showToast("提交失败！不支持使用特殊字符，请修改后重试~")
            // Drops this request's context from the monitor, because the send did not go out.
            VelsaNorRpcMonitor.removeRpc(req.buildRequestContext())
        }
    }

    suspend inline fun <reified RSP : MessageNano> sendMsg(
        scope: CoroutineScope,
        req: ServiceRequest,
        noinline initBlock: (RSP) -> Unit = {}
    ): RpcResult<ProtoResponse<RSP>> = coroutineScope {
        // Runs inside coroutineScope, so this call returns only once sendMsgIn has resumed.
        sendMsgIn(scope, req, initBlock)
    }

    /**
     * Sends [req] from [scope] and suspends until the callback delivers a success or a failure.
     */
    suspend inline fun <reified RSP : MessageNano> sendMsgIn(
        scope: CoroutineScope,
        req: ServiceRequest,
        noinline initBlock: (RSP) -> Unit = {}
    ): RpcResult<ProtoResponse<RSP>> = suspendCancellableCoroutine { continuation ->
        scope.launch {
            // If the scope is already cancelled, the launched job stops here before anything is
            // sent.
            ensureActive()
            AtomicReference(continuation)
            sendMsg(req, object : IMessageCallback<RSP> {
                override fun get(): RSP {
                    // Creates the response object by reflection, which needs a public no-argument
                    // constructor, then lets initBlock prepare it.
                    return RSP::class.java.newInstance().also { initBlock(it) }
                }

                override fun onMessageSuccess(response: ProtoResponse<RSP>) {
                    continuation.resume(RpcResult.Success(response))
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // Copies resultCode and description into the Failure; the exception may be
                    // null.
                    continuation.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
                }
            })
        }
    }

    interface CallBack<T : MessageNano> : IMessageCallback<T>
    abstract class DefaultRetryCallback<T : MessageNano> : IMessageCusRetryCallback<T> {
        /**
         * Supplies an empty Bundle as the default retry strategy; subclasses may override it.
         */
        override fun getRetryStrategy(): Bundle {
            return Bundle()
        }
    }
}
