/*
 * Turns VelsaNorRpcService's callback-based sendMsg into suspending calls that return RpcResult.
 * Each call suspends in suspendCancellableCoroutine and wraps the continuation in a
 * ContinuationHolder so a cancelled caller is not resumed. It then resumes from whichever callback
 * fires. The top-level sendAndAwait judges success by a code read from the response body. The
 * object's overloads either delegate to it or, in the reified form, treat any delivered message as
 * success.
 */
package com.dorvarex.velsanor.service.request

import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.google.protobuf.nano.MessageNano
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * 发送请求并挂起等待返回结果
 *
 * @param req 请求参数
 * @param block 返回结果
 * @param codeOf 获取返回结果的code
 * @param messageOf 获取返回结果的message
 * @return 返回结果
 */
suspend fun <T : MessageNano> sendAndAwait(
    req: ServiceRequest,
    block: () -> T,
    codeOf: (T) -> Int,
    messageOf: (T) -> String,
) :RpcResult<T> = suspendCancellableCoroutine { continuation ->
    Logger2.debug("VelsaNorRpcService", "send request: ${req}  reqParam：${req.protoMessage}")
    // After cancellation the holder's continuation is null, so each ?.resume below does nothing.
    val cancellableContinuationWrapper = ContinuationHolder(continuation)
    VelsaNorRpcService.sendMsg(req, object : VelsaNorRpcService.CallBack<T> {

        // The caller's factory supplies the response instance through get().
        override fun get(): T {
            return block()
        }

        override fun onMessageSuccess(response: ProtoResponse<T>) {
            // A delivered response still counts as a failure unless its body code is 0; for
            // example, code 5 with message "busy" resumes as Failure(5, "busy").
            if (codeOf(response.message) == 0) {
                // Logging of success and of body-code failure is gated by the RPC_UNIT_LOG config
                // flag, while transport failures are logged unconditionally.
                if (AppConfigV2.getBoolean(AppConfigKey.RPC_UNIT_LOG)) {
                    Logger2.info(
                        "VelsaNorRpcService",
                        "send request success, code: ${response.resultCode}, message: ${codeOf(response.message)}"
                    )
                }
                cancellableContinuationWrapper.continuation?.resume(
                    RpcResult.Success(response.message)
                )
            } else {
                if (AppConfigV2.getBoolean(AppConfigKey.RPC_UNIT_LOG)) {
                    Logger2.error(
                        "VelsaNorRpcService",
                        "send request failed code: ${response.resultCode}, response: $response"
                    )
                }
                cancellableContinuationWrapper.continuation?.resume(
                    RpcResult.Failure(codeOf(response.message), messageOf(response.message))
                )
            }
        }

        // Transport-level failure: the code comes from ServiceFailResult, the message is its
        // toString, and the exception is kept as the cause.
        override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
            Logger2.error("VelsaNorRpcService", "send request failed, code: $errorCode, exception: $exception, req: $req")
            cancellableContinuationWrapper.continuation?.resume(
                RpcResult.Failure(errorCode.resultCode, errorCode.toString(), exception)
            )
        }
    })
}

/**
 * The object form of the senders above, as most repositories call them.
 */
object RpcCoroutineSender {

    suspend fun <T : MessageNano> sendAndAwait(
        request: ServiceRequest,
        responseCreator: () -> T,
        responseCode: (T) -> Int,
        responseMsg: (T) -> String,
    ): RpcResult<T> = com.dorvarex.velsanor.service.request.sendAndAwait(request, responseCreator, responseCode, responseMsg)

    /**
     * Sends [request] and resumes with the decoded message; only a transport failure is a Failure.
     */
    suspend inline fun <reified T : MessageNano> sendAndAwait(request: ServiceRequest): RpcResult<T?> =
        suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<T> {
                // Reflection needs a public no-argument constructor on T, otherwise newInstance
                // throws.
                override fun get(): T = T::class.java.newInstance()

                // No code check here, so any delivered message resumes as Success.
                override fun onMessageSuccess(response: ProtoResponse<T>) {
                    holder.continuation?.resume(RpcResult.Success(response.message))
                }

                override fun onMessageFail(failResult: ServiceFailResult, exception: Exception?) {
                    Logger2.error("VelsaNorRpcService", "send request failed, code: $failResult, req: $request")
                    holder.continuation?.resume(RpcResult.Failure(failResult.resultCode, failResult.toString(), exception))
                }
            })
        }

    /**
     * Adapts receiver-style getters to plain lambdas, so callers can pass getters such as { code }
     * and { msg } written against T.
     */
    suspend fun <T : MessageNano> send(
        request: ServiceRequest,
        respFactory: () -> T,
        codeGetter: T.() -> Int,
        messageGetter: T.() -> String,
    ): RpcResult<T> = sendAndAwait(request, respFactory, { it.codeGetter() }, { it.messageGetter() })
}
