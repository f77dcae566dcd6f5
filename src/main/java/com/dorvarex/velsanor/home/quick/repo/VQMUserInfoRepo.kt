/*
 * Keeps two cached states for quick video matching, the current user's info and the last
 * matching-state reply, and exposes them as read-only StateFlows, plus a SharedFlow of
 * cancel-match payloads. Login, logout, kick-out and server unicast events arrive through Sly
 * bindings. Login and unicasts refresh the matching state with a server query. Logout and kick-out
 * cancel running jobs and close background music. Every state change is emitted from coroutines on
 * the class's own IO scope, so a caller that returns has not necessarily seen the new value yet.
 */
package com.dorvarex.velsanor.home.quick.repo

import app.account.AccountManager
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.kt.withPrefix
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.google.protobuf.nano.MessageNano
import tv.athena.core.axis.Axis
import app.log3.Logger2
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import service.ProtoResponse
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import message.ServiceUnicastEvent
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

@ServiceRegister(serviceInterface = IVQMUserInfo::class)
public class VQMUserInfoRepo : IVQMUserInfo {
    private var matchJob: Job? = null
    private var loginJob: Job? = null
    private val logTag: String = "UserInfoRepo".withPrefix("VQM")
    /**
     * SupervisorJob keeps one failed child, such as a throwing sync, from cancelling the other
     * coroutines on this scope.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    private val userInfoState: MutableStateFlow<VelsanorUser.UserInfo> by lazy { MutableStateFlow(VelsanorUser.UserInfo()) }
    private val userInfoStateFlow: StateFlow<VelsanorUser.UserInfo> = userInfoState
    private val matchingState: MutableStateFlow<VideoMatch.QueryIndexStateResp> = MutableStateFlow(VideoMatch.QueryIndexStateResp())
    private val matchingStateView: StateFlow<VideoMatch.QueryIndexStateResp> = matchingState
    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped, and a collector
     * that starts later never sees it.
     */
    private val timeoutEvents: MutableSharedFlow<String> = MutableSharedFlow()
    private val timeoutFlow: SharedFlow<String> = timeoutEvents

    // the running state sync; a new sync replaces the previous one
    private val syncJobRef: AtomicReference<Job> = AtomicReference()

    init {
        Sly.subscribe(this)
        // The first sync waits one second after construction; getAndSet returns null here, so
        // there is no earlier job to cancel.
        syncJobRef.getAndSet(scope.launch {
            delay(1000)
            syncMatchingState()
        })
        TryCatchUtils.tryCatch({
            scope.launch {
                // seed the cached user info from the user service
                val info: VelsanorUser.UserInfo? = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
                if (info != null) {
                    userInfoState.emit(info)
                }
            }
            scope.launch {
                Logger2.info(logTag, "init matching state:${matchingState.value}")
            }
            scope.launch {
                Logger2.info(logTag, "init user info:${userInfoState.value}")
            }
        })
    }

    override fun matchingStateFlow(): StateFlow<VideoMatch.QueryIndexStateResp> {
        return matchingStateView
    }

    override fun timeout(): SharedFlow<String> {
        return timeoutFlow
    }

    override fun userInfoFlow(): StateFlow<VelsanorUser.UserInfo> {
        return userInfoStateFlow
    }

    /**
     * The update runs in a launched coroutine, so this returns before it is emitted; status
     * becomes 1 when forced and 0 otherwise, while show, avatarList and hasFreeTime are kept, and
     * code and message are not copied from the previous state.
     */
    override suspend fun forceMatchingState(type: Int, force: Boolean) {
        scope.launch {
            // Read inside the coroutine, so another emission that lands first becomes the source
            // of the copied fields.
            val src = this@VQMUserInfoRepo.matchingState.value
            this@VQMUserInfoRepo.matchingState.emit(VideoMatch.QueryIndexStateResp().apply {
                this.type = type
                status = if (force) 1 else 0
                message = ""
                show = src.show
                avatarList = src.avatarList
                hasFreeTime = src.hasFreeTime
            })
        }
    }

    @MessageBinding
    public fun loginSuccess(event: LoginSuccessEvent): Unit {
        Logger2.info(logTag, "loginSuccess:${event.uid}")
        // A missing user info is replaced by an empty UserInfo, so subscribers get a reset value
        // rather than the stale one from before login.
        loginJob = scope.launch {
            ensureActive()
            val currentUserInfo: VelsanorUser.UserInfo? = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
            Logger2.info(logTag, "loginSuccess:info is null ?${currentUserInfo == null}")
            userInfoState.emit(currentUserInfo ?: VelsanorUser.UserInfo())
        }
        // Stores the new sync and cancels the one it replaces, so at most one job in syncJobRef is
        // current after each login.
        syncJobRef.getAndSet(scope.launch {
            ensureActive()
            syncMatchingState()
        })?.cancel()
    }

    @MessageBinding
    public fun logout(event: LogoutEvent): Unit {
        loginJob?.cancel()
        matchJob?.cancel()
        // Only the job currently held in syncJobRef is cancelled; syncs launched directly from
        // unicast handlers are not tracked here.
        syncJobRef.get()?.cancel()
        val _bgm: IBgm? = Axis.getService(IBgm::class.java)
        _bgm?.closeBgm("logout")
    }

    @MessageBinding
    public fun onKickOut(event: KickOutEvent): Unit {
        matchJob?.cancel()
        loginJob?.cancel()
        syncJobRef.get()?.cancel()
        val _bgm: IBgm? = Axis.getService(IBgm::class.java)
        _bgm?.closeBgm("onKickOut")
    }

    /**
     * This handler and registerUnicast both receive every ServiceUnicastEvent, and each ignores
     * events that do not name its own server.
     */
    @MessageBinding
    public fun onServiceUnicastEvent(event: ServiceUnicastEvent): Unit {
        if (event.serverName != "renleraLivePlay") {
            return
        }
        Logger2.info(logTag, "unicast:$event")
        if (event.funcName == "cancelMatchUnicast") {
            // a payload that fails to parse falls back to an empty message
            val _localData: VideoMatch.CancelMatchUnicast = runCatching {
                MessageNano.mergeFrom(VideoMatch.CancelMatchUnicast::class.java.newInstance(), event.message)
            }.getOrNull() ?: VideoMatch.CancelMatchUnicast::class.java.newInstance()
            // The three steps run as separate coroutines, so their order is not fixed: the timeout
            // event, the state refresh and the music close can complete in any order.
            scope.launch { this@VQMUserInfoRepo.timeoutEvents.emit(_localData.toString()) }
            scope.launch { this@VQMUserInfoRepo.syncMatchingState() }
            scope.launch { Axis.getService(IBgm::class.java)?.closeBgm("cancelMatchUnicast") }
        } else if (event.funcName == "closePriorityMatchUnicast") {
            scope.launch { this@VQMUserInfoRepo.syncMatchingState() }
        } else if (event.funcName == "matchSuccessUnicast") {
            scope.launch {
                // A null answer from the teenager service is passed to isTrueValue, and only a
                // true result skips the invite.
                val isTeenagerMode: Boolean = BooleanUtils.isTrueValue(Axis.getService(ITeenagerService::class.java)?.isTeenagerMode())
                if (isTeenagerMode) {
                    Logger2.info(logTag, "isTeenagerMode $isTeenagerMode")
                    return@launch
                }
                val _localMsg: VideoMatch.MatchSuccessUnicast = runCatching {
                    MessageNano.mergeFrom(VideoMatch.MatchSuccessUnicast::class.java.newInstance(), event.message)
                }.getOrNull() ?: VideoMatch.MatchSuccessUnicast::class.java.newInstance()
                Axis.getService(IVQuickMatchFemaleRepo::class.java)?.inviteLiveInterconnect(_localMsg)
            }
        }
    }

    @MessageBinding
    public fun registerUnicast(event: ServiceUnicastEvent): Unit {
        if (event.serverName != "lpfm2Interconnect") {
            return
        }
        if ("inviteInterconnectUnicast" == event.funcName) {
            // The local state is reset to status 0 right away, and the server query that follows
            // then replaces it with the server's view.
            cancel("inviteInterconnectUnicast")
            Axis.getService(IBgm::class.java)?.closeBgm("inviteInterconnectUnicast")
            // The sync goes through the IVQMUserInfo service lookup, not through this instance
            // directly.
            scope.launch { Axis.getService(IVQMUserInfo::class.java)?.syncMatchingState() }
        }
    }

    /**
     * Suspends until a query launched on scope completes, then returns the reply that was also
     * emitted to matchingState. Because the query is its own coroutine on scope, cancelling the
     * caller ends only its wait, and the emission can still happen.
     */
    override suspend fun syncMatchingState(): VideoMatch.QueryIndexStateResp {
        return suspendCancellableCoroutine { continuation ->
            scope.launch {
                Logger2.info(logTag, "syncMatchingState start uid:${AccountManager.getCurrentUserId()}")
                val call = ServiceRequest()
                call.protoMessage = VideoMatch.QueryIndexStateReq()
                call.functionName = "queryIndexState"
                call.serverName = "renleraLivePlay"
                // without a timeout the request waits for its answer; with one, a missing answer becomes a failure
                val rpcResult: RpcResult<ProtoResponse<VideoMatch.QueryIndexStateResp>> = if (call.timeout == 0L) {
                    suspendCancellableCoroutine { rpcContinuation ->
                        scope.launch {
                            rpcContinuation.resume(VelsaNorRpcService.sendMsg<VideoMatch.QueryIndexStateResp>(scope, call), null)
                        }
                    }
                } else {
                    withTimeoutOrNull(call.timeout) {
                        VelsaNorRpcService.sendMsg<VideoMatch.QueryIndexStateResp>(scope, call)
                    } ?: RpcResult.Failure(-3, "may by timeout")
                }
                val msg = rpcResult.getOrNull()
                // Failures and replies without a message are not ignored: they reset the cached
                // state to an empty response.
                val localData: VideoMatch.QueryIndexStateResp = msg?.message ?: VideoMatch.QueryIndexStateResp()
                Logger2.info(logTag, "syncMatchingState ${rpcResult.isSuccess} $localData")
                matchingState.emit(localData)
                continuation.resume(localData, null)
            }
        }
    }

    /**
     * Marks matching as off while keeping code, show, type, hasFreeTime and avatarList. Message is
     * not copied, so it returns to its default.
     */
    public fun cancel(from: String): Unit {
        // The snapshot is taken on the calling thread before launch, unlike forceMatchingState,
        // which reads the state inside its coroutine.
        val src: VideoMatch.QueryIndexStateResp = matchingState.value
        scope.launch {
            Logger2.info(logTag, "disable state _matchingStateFlow")
            matchingState.emit(VideoMatch.QueryIndexStateResp().apply {
                status = 0
                code = src.code
                show = src.show
                type = src.type
                hasFreeTime = src.hasFreeTime
                avatarList = src.avatarList
            })
        }
        Logger2.info(logTag, "cancel for:$from")
    }
}
