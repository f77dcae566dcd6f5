/*
 * Turns three callback-based RPCs to the renleraLivePlay server into suspend functions: one
 * pre-checks whether a video may be uploaded, one reads the user's video status, and one submits
 * an uploaded video's URLs, size and duration. Each public method builds a ServiceRequest and
 * hands it to sendRequest inside the repository's own scope, optionally bounded by the request
 * timeout. Each resumes its caller with a response object instead of throwing on RPC failure.
 * Failures and timeouts become a default response whose code is -1.
 */
package com.duowan.voice.shortvideo.upload

import com.duowan.voice.shortvideo.R
import com.velsanor.proto.svc.liveplay.nano.GetMyVideoStatusReq
import com.velsanor.proto.svc.liveplay.nano.GetMyVideoStatusResp
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoReq
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoResp
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoReq
import com.velsanor.proto.svc.liveplay.nano.UploadMyVideoResp
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class UploadVideoRepository {
    /**
     * Created lazily on the first request. SupervisorJob keeps one failed child coroutine from
     * cancelling the others. Jobs launched here are children of this scope, not of the caller's
     * coroutine.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    suspend fun preCheckUploadVideoReq(): PreCheckUploadVideoResp {
        Logger2.info("UploadVideoService", "preCheckUploadVideoReq")
        return suspendCancellableCoroutine { cont ->
            scope.launch {
                val request = ServiceRequest()
                request.protoMessage = PreCheckUploadVideoReq()
                request.functionName = "preCheckUploadVideoReq"
                request.serverName = "renleraLivePlay"
                // A timeout of 0 means no deadline. Otherwise withTimeoutOrNull yields null when
                // the deadline passes, which becomes Failure(-3). For example, with a timeout of
                // 5000 and no reply within 5000 ms, the result is Failure(-3).
                val result = if (request.timeout == 0L) {
                    sendRequest<PreCheckUploadVideoResp>(request)
                } else withTimeoutOrNull(request.timeout) {
                    sendRequest<PreCheckUploadVideoResp>(request)
                } ?: RpcResult.Failure(-3, "may by timeout")

                // When the result carries no message, as after a failure or timeout, a fallback
                // with code -1 is returned. It also carries the upload-refused text from
                // resources, so the caller still has something to display.
                val resp = (result.getOrNull()?.message ?: PreCheckUploadVideoResp().apply {
                    code = -1
                    message = AppContext.getString(R.string.unable_upload_video_toast)
                }).also {
                    Logger2.info("UploadVideoService", "preCheckUploadVideoReq result: $it")
                }
                // Resumes the suspended caller with no cancellation handler. The value is either
                // the server's response or the fallback.
                cont.resume(resp, null)
            }
        }
    }

    suspend fun getMyVideoStatusReq(): GetMyVideoStatusResp {
        Logger2.info("UploadVideoService", "getMyVideoStatusReq")
        return suspendCancellableCoroutine { cont ->
            scope.launch {
                val request = ServiceRequest()
                request.protoMessage = GetMyVideoStatusReq()
                request.functionName = "getMyVideoStatusReq"
                request.serverName = "renleraLivePlay"
                val result = if (request.timeout == 0L) {
                    sendRequest<GetMyVideoStatusResp>(request)
                } else withTimeoutOrNull(request.timeout) {
                    sendRequest<GetMyVideoStatusResp>(request)
                } ?: RpcResult.Failure(-3, "may by timeout")

                // Same fallback as the pre-check, but only the code is set to -1 and no message
                // text is filled in.
                val resp = (result.getOrNull()?.message ?: GetMyVideoStatusResp().apply {
                    code = -1
                }).also {
                    Logger2.info("UploadVideoService", "getMyVideoStatusReq result: $it")
                }
                cont.resume(resp, null)
            }
        }
    }

    suspend fun uploadMyVideoReq(
        videoUrl: String,
        coverUrl: String,
        width: Int,
        height: Int,
        duration: Long
    ): UploadMyVideoResp {
        Logger2.info("UploadVideoService", "uploadMyVideoReq videoUrl=$videoUrl coverUrl=$coverUrl width=$width height=$height duration=$duration")
        return suspendCancellableCoroutine { cont ->
            scope.launch {
                val request = ServiceRequest()
                request.protoMessage = UploadMyVideoReq().apply {
                    this.coverUrl = coverUrl
                    this.videoUrl = videoUrl
                    // Integer division truncates, so 15500 becomes 15. Width and height are
                    // widened to Long to fit the proto fields.
                    this.duration = (duration / 1000).toInt()
                    this.width = width.toLong()
                    this.height = height.toLong()
                }
                request.functionName = "uploadMyVideoReq"
                request.serverName = "renleraLivePlay"
                val result = if (request.timeout == 0L) {
                    sendRequest<UploadMyVideoResp>(request)
                } else withTimeoutOrNull(request.timeout) {
                    sendRequest<UploadMyVideoResp>(request)
                } ?: RpcResult.Failure(-3, "may by timeout")

                val resp = (result.getOrNull()?.message ?: UploadMyVideoResp().apply {
                    code = -1
                }).also {
                    Logger2.info("UploadVideoService", "uploadMyVideoReq result: $it")
                }
                cont.resume(resp, null)
            }
        }
    }

    /**
     * Bridges VelsaNorRpcService's callback API to a suspend call. The callback resumes the
     * continuation with Success holding the ProtoResponse, or with Failure holding the service's
     * result code, description and exception. The reified T lets the callback build an empty
     * response instance.
     */
    private suspend inline fun <reified T: MessageNano> sendRequest(
        request: ServiceRequest,
    ): RpcResult<ProtoResponse<T>> = suspendCancellableCoroutine { cont  ->
        scope.launch {
            // Throws CancellationException if the repository scope has been cancelled, so no
            // message is sent.
            ensureActive()
            VelsaNorRpcService.sendMsg(request, object : IMessageCallback<T> {
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    cont.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, e))
                }

                override fun get(): T {
                    // This reflective call requires T to have a public no-argument constructor.
                    return T::class.java.newInstance()
                }

                override fun onMessageSuccess(response: ProtoResponse<T>) {
                    cont.resume(RpcResult.Success(response))
                }

            })
        }
    }
}
