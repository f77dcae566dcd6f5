/*
 * Runs the quick-match start and cancel RPCs as suspend calls. Each call launches work on the
 * inherited scope and resumes the caller with a response object, which gets code -1 when the call
 * fails or carries no message. Both calls go through sendRequest, which turns the callback-based
 * sendMsg into a suspension, bounded by the request's timeout when that is non-zero. A successful
 * start forces the user-info matching state on, records the start time in shared prefs and arms a
 * job that resyncs that state after the match window. A successful cancel forces the state off.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.prefs.CommonPrefs
import service.ProtoResponse
import tv.athena.annotation.ServiceRegister
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

@ServiceRegister(serviceInterface = IVQuickMatchMaleRepo::class)
class VQuickMatchMaleRepo : VQuickMatchBase(), IVQuickMatchMaleRepo {

    /**
     * The match window, 30 × 60 × 1000 = 1,800,000 ms; it sets both the watchdog delay and how
     * long a stored start time is kept.
     */
    private val matchTimeoutMillis = 30 * 60 * 1000L
    private val lastStartMatchTimeKey = "lastStartMatchSucTime"
    private val localDetention = AtomicReference(true)

    /**
     * getAndSet(false) returns true on the first call only and false on every later call, even
     * when several threads call it.
     */
    override fun detention(): Boolean {
        return localDetention.getAndSet(false)
    }

    override suspend fun cancelMatch(syncRemote: Boolean): VideoMatch.CancelMatchResp =
        suspendCancellableCoroutine { cont ->
            Logger2.info(logTag, "cancelMatch $syncRemote")

            scope.launch {

                val requestScope = scope
                val serviceRequest = ServiceRequest().apply {
                    protoMessage = VideoMatch.CancelMatchReq()
                    functionName = "cancelMatch"
                    serverName = "renleraLivePlay"
                }

                // A timeout of 0 means the request waits without a bound; otherwise
                // withTimeoutOrNull yields null on expiry, which becomes Failure(-3).
                val result = if (serviceRequest.timeout == 0L) {
                    sendRequest(requestScope, serviceRequest, VideoMatch.CancelMatchResp::class.java)
                  } else {
                    withTimeoutOrNull(serviceRequest.timeout) {
                        sendRequest(requestScope, serviceRequest, VideoMatch.CancelMatchResp::class.java)
                    } ?: RpcResult.Failure(-3, "may by timeout")
                }
                // A failed or empty result is replaced by a fresh response with code -1, so the
                // continuation is always resumed with a non-null value.
                val resp = result.getOrNull()?.message
                      ?: VideoMatch.CancelMatchResp().apply {
                    code = -1
                }

                Logger2.info(logTag, "cancelMatch result: $resp")

                // The caller is resumed before the state update, so forceMatchingState may run
                // after cancelMatch has already returned.
                cont.resume(resp, null)

                if (resp.code == 0) {
                    Axis.getService(IVQMUserInfo::class.java)?.forceMatchingState(1, false)
                }
            }
        }

    override suspend fun startMatch(): VideoMatch.StartMatchResp {
        return suspendCancellableCoroutine { cont ->
            scope.launch {
                // While the user is on mic, no request is sent and the caller gets code -1 with a
                // localized message.
                if (isSelfOnMic()) {
                    cont.resume(VideoMatch.StartMatchResp().apply {
                        code = -1
                        message = BasicConfig.appContext.getString(R.string.text_video_quick_match_on_mic)
                    }, null)
                    return@launch
                }

                val requestScope = scope
                val serviceRequest = ServiceRequest().apply {
                    protoMessage = VideoMatch.StartMatchReq()
                    functionName = "startMatch"
                    serverName = "renleraLivePlay"
                }

                val result = if (serviceRequest.timeout == 0L) {
                    sendRequest(requestScope, serviceRequest, VideoMatch.StartMatchResp::class.java)
                } else {
                    withTimeoutOrNull(serviceRequest.timeout) {
                        sendRequest(requestScope, serviceRequest, VideoMatch.StartMatchResp::class.java)
                    } ?: RpcResult.Failure(-3, "may by timeout")
                }
                val resp = result.getOrNull()?.message
                    ?: VideoMatch.StartMatchResp().apply {
                        code = -1
                    }

                Logger2.info(logTag, "startMatch result:${result.isSuccess} $resp")

                // On success, the state is forced, the time is stored and the watchdog is armed
                // before the caller is resumed.
                if (resp.code == 0) {
                    Axis.getService(IVQMUserInfo::class.java)?.forceMatchingState(1, true)
                }
                // A failed start removes the stored time.
                updateLastStartMatchTime(resp.code == 0)
                if (resp.code == 0) {
                    setupDelay()
                }
                cont.resume(resp, null)
            }
        }
    }

    // Sends the request from a coroutine in the given scope and suspends until the callback answers.
    private suspend fun <T : MessageNano> sendRequest(
        requestScope: CoroutineScope,
        request: ServiceRequest,
        type: Class<T>
    ): RpcResult<ProtoResponse<T>> =
        suspendCancellableCoroutine { cont ->
            requestScope.launch {
                ensureActive()
                AtomicReference(cont)
                VelsaNorRpcService.sendMsg(request,
                    object : IMessageCallback<T> {
                        override fun get(): T {
                            // sendMsg receives an empty message of the requested type, created
                            // reflectively through its no-argument constructor.
                            return type.newInstance()
                        }

                        // Success and failure both resume the continuation with an RpcResult, so
                        // errors are returned as values and are not thrown.
                        override fun onMessageSuccess(response: ProtoResponse<T>) {
                            cont.resume(RpcResult.Success(response))
                        }

                        override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                            cont.resume(RpcResult.Failure(errorCode.resultCode, errorCode.description, ex))
                        }
                    })
            }
        }

    /**
     * The previous watchdog is cancelled first, so only the latest successful start's timer stays
     * armed. It fires after 1,800,000 + 3000 = 1,803,000 ms and asks user info to resync the
     * matching state.
     */
    private fun setupDelay() {
        matchJob?.cancel()
        matchJob = scope.launch {
            delay(matchTimeoutMillis + 3000)
            matchJob?.cancel()
            Axis.getService(IVQMUserInfo::class.java)?.syncMatchingState()
        }
    }

    private fun updateLastStartMatchTime(isSuc: Boolean) {
        if (isSuc) {
            val prefs = CommonPrefs.getOrCreate()
            val lastTime = prefs?.getLong(lastStartMatchTimeKey, 0L) ?: 0L
            // The time is overwritten only once the stored one is more than 30 minutes old. For
            // example, a start at T followed by one at T+10 min keeps T, while one at T+31 min
            // replaces it. A missing key reads as 0, so the first success always stores.
            if ((System.currentTimeMillis() - lastTime) > matchTimeoutMillis) {
                CommonPrefs.getOrCreate()?.putLong(lastStartMatchTimeKey, System.currentTimeMillis())
            }
        } else {
            CommonPrefs.getOrCreate()?.remove(lastStartMatchTimeKey)
        }
    }
}
