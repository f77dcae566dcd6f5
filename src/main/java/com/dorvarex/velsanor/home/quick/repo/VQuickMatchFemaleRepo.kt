/*
 * Handles incoming quick video match invites for this side of the match: each invite unicast is
 * stored under a locally generated invite id, then shown as a float window, a queued or direct
 * dialog, or a notification, depending on whether the app is in the background and whether the
 * float window is allowed. Delayed coroutines in inviteJob and chargeJob close the bgm once the
 * invite's timeout passes, and inviteJob also reports notGrabMatchTimeout to the server. Accepting
 * goes through pickupMatch, which sends robMatch and, on code 0, waits until any current media
 * room has been left before opening the call screen. Invites that need no grab skip that RPC.
 * switchPriorityMatch flips priority matching on the server and forces the new local matching
 * state. Room enter and leave flows are collected from init for the whole lifetime of the repo.
 */
package com.dorvarex.velsanor.home.quick.repo

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.commonresource.bean.QuickVideoMatchFloatWindowParam
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.Result2
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.notification.ForegroundNotificationHelper
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.dialog.VMPopWindow
import com.dorvarex.velsanor.home.quick.view.QuickMatchRedirectActivity
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.store.IMediaStore
import com.norvino.queue.Priority
import com.norvino.queue.task.DialogTaskBuilder
import com.norvino.queue.queue.QueueManager
import scene2.HomeScene
import tv.athena.core.axis.Axis
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume

/**
 * Registered as the IVQuickMatchFemaleRepo service, so other modules reach this class through that
 * interface.
 */
@ServiceRegister(IVQuickMatchFemaleRepo::class)
class VQuickMatchFemaleRepo : VQuickMatchBase(), IVQuickMatchFemaleRepo {
    /**
     * Subscribing to Sly routes VoiceVideoChatEndEvent to registerTime. Each coroutine below
     * collects one media store room flow. If the service or the flow is missing, the coroutine
     * simply ends.
     */
    init {
        Sly.subscribe(this)
        scope.launch {
            ensureActive()
            (Axis.getService(IMediaStore::class.java)
                ?: return@launch).enterRoomFlow()?.collect(EnterRoomCollector(this@VQuickMatchFemaleRepo))
        }
        scope.launch {
            ensureActive()
            (Axis.getService(IMediaStore::class.java)
                ?: return@launch).leaveRoomFlow()?.collect(LeaveRoomCollector(this@VQuickMatchFemaleRepo))
        }
    }

    /**
     * Supplies both invite ids and notification ids, so no two of them collide. Starting at 100000
     * keeps ids non-zero, which matters because pickupMatch treats 0 as "use the stored invite".
     */
    private val inviteIdCounter = AtomicInteger(100000)

    /**
     * Cancels only the invite timeout job and leaves chargeJob alone. It stops the bgm and tells
     * the server the invite was not grabbed. The RPC runs in its own coroutine, so this always
     * returns Success(true) whatever the server answers.
     */
    override fun discardMatch(): Result2<Boolean> {
        Logger2.info(logTag, "discardMatch ")
        inviteJob?.cancel()
        toggleBgm(false, "discardMatch")
        notGrabMatchTimeout()
        return Result2.Success(true)
    }

    /**
     * A null unicast still uses up an invite id but changes nothing else.
     */
    override fun inviteLiveInterconnect(unicast: VideoMatch.MatchSuccessUnicast?) {
        val ret = kotlin.runCatching {
            val inviteId = inviteIdCounter.getAndIncrement()
            unicast?.let { match ->
                inviteInfoMap.clear()
                inviteJob?.cancel()
                chargeJob?.cancel()
                // A zero timeout from the server becomes 6 seconds, so every delay below is then
                // 6000 ms.
                match.timeout = if (match.timeout == 0) 6 else match.timeout

                inviteInfoMap[inviteId] = match
                Logger2.info(logTag, "邀请来了:${match.matchId} $match")
                val title = match.nickname
                val desc = BasicConfig.getAppContext().getString(R.string.text_video_quick_match_notify)
                val avatar = match.avatar
                // In the background, the float window is used when it is enabled. Otherwise a
                // notification is posted, and chargeJob closes the bgm after the timeout. If there
                // is no top activity, nothing is shown, but inviteJob below is still started.
                if (BasicConfig.isBackground()) {
                    BasicConfig.getTopActivity()?.let {
                        if (isFloatWindowEnabled()) {
                            foreground(title, desc, avatar, inviteId, match.timeout)
                        } else {
                            background(title, desc, match.timeout)
                            chargeJob = scope.launch {
                                delay(match.timeout * 1000L)
                                handleMatchAutoTimeout()
                            }
                        }
                    }
                } else {
                    // In the foreground, an invite with needGrad false goes straight to autoPickup
                    // without robMatch. The early return means no inviteJob timeout is scheduled
                    // for it.
                    if (!match.needGrad) {
                        scope.launch {
                            autoPickup(match)
                        }
                        return
                    } else {
                        foreground(title, desc, avatar, inviteId, match.timeout)
                    }
                }
                // 邀请超时未接单
                inviteJob = scope.launch {
                    // Fires after timeout seconds unless pickupMatch, discardMatch or the next
                    // invite cancels it first.
                    delay(match.timeout * 1000L)
                    handleMatchAutoTimeout()
                    notGrabMatchTimeout()
                }
            }
        }
        Logger2.info(logTag, "inviteLiveInterconnect: ${ret.isSuccess} ${ret.getOrThrow()}")
    }

    /**
     * Both timers are cancelled before anything else, so a timeout cannot fire while the grab is
     * in progress. The caller always gets Success, and its Boolean is false for a missing invite,
     * an RPC failure or timeout, a non-zero server code, or a call screen that could not be
     * opened.
     */
    override suspend fun pickupMatch(inviteId: Int): Result2<Boolean> {
        inviteJob?.cancel()
        chargeJob?.cancel()
        return suspendCancellableCoroutine { cancel ->
            scope.launch {
                toggleBgm(false, "pickupMatch")
                ensureActive()
                // An inviteId of 0 resolves to the last key of the map, which after
                // inviteLiveInterconnect holds at most one entry. For example, pickupMatch(0) with
                // {100003: m} uses 100003. With an empty map it stays 0 and falls through to the
                // final else branch, which shows a toast.
                val finalInviteId = if (inviteId == 0 && inviteInfoMap.isNotEmpty()) {
                    inviteInfoMap.keys.last()
                } else {
                    inviteId
                }
                Logger2.info(logTag, "pickupMatch:$finalInviteId ${inviteInfoMap[finalInviteId]}")
                if (finalInviteId != 0) {
                    // The invite is removed before the RPC, so a second pickup with the same id
                    // finds nothing and fails with -111 instead of sending robMatch again.
                    val matchBubble = inviteInfoMap.remove(finalInviteId)
                    if (matchBubble == null) {
                        reportPickupFail(-111, -1L)
                        cancel.resume(Result2.Success(false), null)
                        return@launch
                    }
                    val matchId = matchBubble.matchId
                    val svcReq = ServiceRequest()
                    val reqContent = VideoMatch.RobMatchReq()
                    reqContent.matchId = matchId
                    svcReq.protoMessage = reqContent
                    // withTimeoutOrNull wraps the call with this 15000 ms limit. If no reply
                    // arrives in time, the result becomes Failure(-3), getOrNull gives null, and
                    // the -222 branch below runs.
                    svcReq.timeout = 15000L
                    svcReq.functionName = "robMatch"
                    svcReq.serverName = "renleraLivePlay"

                    val result: RpcResult<ProtoResponse<VideoMatch.RobMatchResp>> = if (svcReq.timeout == 0L) {
                        suspendCancellableCoroutine { rpcContinuation ->
                            scope.launch {
                                rpcContinuation.resume(VelsaNorRpcService.sendMsg<VideoMatch.RobMatchResp>(scope, svcReq), null)
                            }
                        }
                    } else {
                        withTimeoutOrNull(svcReq.timeout) {
                            VelsaNorRpcService.sendMsg<VideoMatch.RobMatchResp>(scope, svcReq)
                        } ?: RpcResult.Failure(-3, "may by timeout")
                    }
                    Logger2.info(
                        logTag,
                        "robMatch result:${result.isSuccess} " +
                            "${result.getOrNull()?.message} \nmatchId:$matchId"
                    )
                    val response = result.getOrNull()
                    // A null response covers both a transport failure and a timeout.
                    if (response == null) {
                        ToastWrapUtil.showToast("抢单失败(-3)")
                        reportPickupFail(-222, matchBubble.uid)
                        cancel.resume(Result2.Success(false), null)
                        return@launch
                    }
                    val rpcResult = response.message
                    // On refusal, the server's message is shown, or a fallback text carrying the
                    // code if there is none. The same code is reported.
                    if (rpcResult.code != 0) {
                        ToastWrapUtil.showToast(
                            rpcResult.message.orDefault("抢单失败(${rpcResult.code})")
                        )
                        reportPickupFail(rpcResult.code, matchBubble.uid)
                        cancel.resume(Result2.Success(false), null)
                    } else {
                        // robMatch was accepted, so the call screen is opened. It returns false
                        // only when enterMatchRoom cannot start the screen.
                        val success = autoPickup(matchBubble)
                        if (!success) {
                            reportPickupFail(-333, matchBubble.uid)
                        }
                        cancel.resume(Result2.Success(success))
                    }
                } else {
                    ToastWrapUtil.showToast("抢单失败(-3)")
                    cancel.resume(Result2.Success(false), null)
                }
            }
        }
    }

    /**
     * At the end of a call whose business type is the new VQM video, reports the duration and the
     * peer uid. It shares its first two event arguments with reportPickupFail, which passes "2"
     * where this passes "1".
     */
    @MessageBinding
    fun registerTime(event: VoiceVideoChatEndEvent) {
        if (event.businessType.isNewVQMVideo()) {
            Axis.getService(IWellato::class.java)
                ?.sendEvent("57018", "0002", "1", event.duration.toString(), event.uid.toString())
        }
    }

    /**
     * Asks the server for the opposite of the current priority-match state read from IVQMUserInfo.
     * The finally block resumes the caller on every path with the pair (target state, success).
     * Because errorCode starts at -2, early exits report false. For example, isOpen false while on
     * mic gives (true, false) and sends no RPC.
     */
    override suspend fun switchPriorityMatch(): Result2<Pair<Boolean, Boolean>> {
        return suspendCancellableCoroutine { continuation ->
            scope.launch {
                val service = Axis.getService(IVQMUserInfo::class.java)
                val isOpen = service?.matchingStateFlow()?.value.isPriorityMatchOpen()
                var errorCode = -2
                try {
                    // Only opening is blocked while the user is on mic. Closing still goes
                    // through.
                    if (!isOpen && isSelfOnMic()) {
                        Logger2.info(logTag, "在麦上")
                        withContext(Dispatchers.Main.immediate) {
                        }
                        return@launch
                    }
                    val svcReq = ServiceRequest()
                    svcReq.protoMessage = (VideoMatch.SwitchPriorityMatchReq().apply {
                        open = !isOpen
                    })
                    svcReq.functionName = "switchPriorityMatch"
                    svcReq.serverName = "renleraLivePlay"

                    val result: RpcResult<ProtoResponse<VideoMatch.SwitchPriorityMatchResp>> = if (svcReq.timeout == 0L) {
                        suspendCancellableCoroutine { rpcContinuation ->
                            scope.launch {
                                rpcContinuation.resume(VelsaNorRpcService.sendMsg<VideoMatch.SwitchPriorityMatchResp>(scope, svcReq), null)
                            }
                        }
                    } else {
                        withTimeoutOrNull(svcReq.timeout) {
                            VelsaNorRpcService.sendMsg<VideoMatch.SwitchPriorityMatchResp>(scope, svcReq)
                        } ?: RpcResult.Failure(-3, "may by timeout")
                    }
                    // A missing response, whether from a failure or a timeout, is replaced by a
                    // response with code -1, so it takes the failure branch.
                    val rpcResult = result.getOrNull()?.message
                        ?: VideoMatch.SwitchPriorityMatchResp().apply {
                            code = -1
                        }
                    errorCode = rpcResult.code
                    if (rpcResult.code != 0) {
                        // A toast is built only when the response carries a message. orDefault
                        // adds the open or close failure text with the code. A null message shows
                        // no toast at all.
                        val toastStr = rpcResult.message?.let {
                            it.orDefault(
                                if (!isOpen) {
                                    "开启失败(${rpcResult.code})"
                                } else {
                                    "关闭失败(${rpcResult.code})"
                                }
                            )
                        }
                        withContext(Dispatchers.Main.immediate) {
                            toastStr?.run {
                                ToastWrapUtil.showToast(this)
                            }
                        }
                    } else if (PreferenceHelper.getInstance().getBooleanOrDefault("femaleOpenMatchToast", true)) {
                        // The tip toast appears only on the first successful switch in either
                        // direction. Setting the preference flag to false keeps it from showing
                        // again.
                        PreferenceHelper.getInstance().putBoolean("femaleOpenMatchToast", false)
                        ToastWrapUtil.showToast(
                            BasicConfig.getAppContext().getString(R.string.home_video_quick_female_tips)
                        )
                    }
                    // On success, the local matching state is forced to the new value, so the next
                    // call reads the toggled state and requests the opposite.
                    if (rpcResult.code == 0) {
                        Axis.getService(IVQMUserInfo::class.java)
                            ?.forceMatchingState(2, !isOpen)
                    }
                    Logger2.info(
                        logTag,
                        "switchPriorityMatch switchTo ${!isOpen} result:${result.isSuccess} $rpcResult"
                    )
                } finally {
                    continuation.resume(Result2.Success(Pair(!isOpen, errorCode == 0)), null)
                }
            }
        }
    }

    /**
     * The notification gets its own id from inviteIdCounter, restarts the bgm, and is cancelled
     * after timeout seconds. It is not tied to inviteJob, so a pickup or discard does not remove
     * it early.
     */
    private fun background(title: String, content: String, timeout: Int) {
        Logger2.info(logTag, "background")
        scope.launch {
            val notifyId = inviteIdCounter.getAndIncrement()
            ForegroundNotificationHelper.postNotification(
                notifyId,
                BasicConfig.getAppContext(),
                title,
                content,
                QuickMatchRedirectActivity::class.java, R.mipmap.ic_launcher
            )
            restartBgm()
            delay(timeout * 1000L)
            ForegroundNotificationHelper.cancelNotification(notifyId)
        }
    }

    /**
     * The bundle carries title, content, avatar, inviteId and timeout to whichever UI is shown.
     * The float window's two callbacks map to discardMatch and to pickupMatch(inviteId) run on
     * mainScope.
     */
    private fun foreground(title: String, content: String, avatar: String, inviteId: Int, timeout: Int) {
        Logger2.info(logTag, "callComingEvent ")
        val bundle = Bundle().apply {
            putString("title", title)
            putString("content", content)
            putString("avatar", avatar)
            putInt("inviteId", inviteId)
            putInt("timeout", timeout)
        }
        // Rechecked here because foreground is also reached from the foreground needGrad path,
        // which did not check the float window.
        if (isFloatWindowEnabled()) {
            val floatWindowParam = QuickVideoMatchFloatWindowParam(
                bundle,
                {
                    discardMatch()
                },
                {
                    mainScope.launch {
                        pickupMatch(inviteId)
                    }
                }
            )
            mainScope.launch { ForegroundShowFloatStep(floatWindowParam, this@VQuickMatchFemaleRepo)() }
        } else {
            val appConfig = AppConfigV2
            val json = appConfig.getJson(AppConfigKey.COMMON_CONFIG)
            // 配置开启时延迟10秒弹框
            val delay = if (json?.optBoolean("timeout", false) == true) {
                10 * 1000L
            } else {
                0L
            }
            // The task is built on both paths. On the direct path, its taskId only makes the
            // fragment tag unique.
            val task = DialogTaskBuilder()
                .dialog(VMPopWindow::class.java)
                .scene(HomeScene::class.java)
                .priority(Priority.HIGH_REPLACE)
                .delay(delay)
                .args(bundle)
                .condition {
                    false
                }
                .build()
            val enableNewDialogQueue = appConfig.getBoolean(AppConfigKey.NEW_DIALOG_QUEUE)
            if (enableNewDialogQueue) {
                scope.launch {
                    QueueManager.enqueue(task)
                }
            } else {
                // The direct path needs a FragmentActivity on top. Without one it only logs a
                // warning. Exceptions from show are logged and swallowed. Either way, inviteJob
                // still times the invite out.
                val activity = BasicConfig.getTopActivity() as? FragmentActivity
                if (activity != null) {
                    try {
                        VMPopWindow().apply {
                            setOnShowListener {
                                restartBgm()
                            }
                            arguments = bundle
                        }.show(
                            activity.supportFragmentManager, "xxxx" + task.taskId
                        )
                    } catch (e: Exception) {
                        Logger2.error(logTag, "err", e)
                    }
                } else {
                    Logger2.warn(
                        logTag,
                        "callComingEvent 当前activity无效"
                    )
                }
            }
        }
    }

    /**
     * Both the config flag and the top activity's float permission must be true. The check runs
     * and logs on every call.
     */
    private fun isFloatWindowEnabled(): Boolean {
        val showMatchConfig = AppConfigV2.getBoolean(AppConfigKey.QUICK_VIDEO_MATCH_FLOAT_WINDOW)
        val hasFloatPermission = FloatWindowParamManager.hasFloatPermission(BasicConfig.getTopActivity())
        Logger2.info(logTag, "showMatchConfig $showMatchConfig hasFloatPermission $hasFloatPermission")
        return showMatchConfig && hasFloatPermission
    }

    /**
     * A roomSid of 0 means no room, so bgm is allowed. If the media store service is missing,
     * roomSid is null, which also differs from 0L, so bgm is refused.
     */
    override fun shouldPlayBgm(): Boolean {
        val roomSid = Axis.getService(IMediaStore::class.java)?.currentRoomSid()
        if (roomSid != 0L) {
            Logger2.info(logTag, "openBgm failed, current room  $roomSid")
            return false
        }
        return true
    }

    /**
     * When the current sid is greater than 0, suspends until the next leave-room emission.
     * Otherwise, including when the service is missing, it resumes at once.
     */
    private suspend fun waitLeaveRoom() {
        val job = AtomicReference<Job?>(null)
        suspendCancellableCoroutine<Unit> { continuation ->
            if ((Axis.getService(IMediaStore::class.java)?.currentRoomSid() ?: 0L) > 0L) {
                job.getAndSet(scope.launch {
                    Axis.getService(IMediaStore::class.java)?.leaveRoomFlow()?.first()
                    continuation.resume(Unit, null)
                    job.get()?.cancel()
                })
            } else {
                continuation.resume(Unit, null)
            }
        }
    }

    /**
     * Only closes the bgm. The stored invite stays in inviteInfoMap until the next invite or
     * pickup removes it.
     */
    private fun handleMatchAutoTimeout() {
        Logger2.info(logTag, "matchAutoTimeout ")
        Axis.getService(IBgm::class.java)?.closeBgm("matchAutoTimeout")
    }

    /**
     * Opens the 1v1 call screen for the matched user: invites carrying free time start as
     * INVITE_FROM_FREE, all others as INVITE_FROM_MATCH. False when there is no screen to start
     * it from or no video chat service.
     */
    private fun enterMatchRoom(cast: VideoMatch.MatchSuccessUnicast): Boolean {
        val activity = BasicConfig.getTopActivity() ?: return false
        val service = Axis.getService(IVideoChatService::class.java) ?: return false
        val from = if (cast.containFreeTime) VideoChatFrom.INVITE_FROM_FREE else VideoChatFrom.INVITE_FROM_MATCH
        Logger2.info(logTag, "enterMatchRoom containFreeTime ${cast.containFreeTime}")
        service.toVideoChatActivity(activity, true, cast.uid, 0L, BusinessType.LIVE_QUICK_MATCH_TYPE, 0, from, false, cast.matchId)
        return true
    }

    /**
     * Runs on scope: it first waits until any room is left, then calls enterMatchRoom on Main
     * because that call starts an activity. It resumes with whether the screen was launched.
     */
    private suspend fun autoPickup(cast: VideoMatch.MatchSuccessUnicast): Boolean {
        return suspendCancellableCoroutine { continuation ->
            scope.launch {
                waitLeaveRoom()
                continuation.resume(withContext(Dispatchers.Main) { enterMatchRoom(cast) }, null)
            }
        }
    }

    /**
     * Switching off before on makes a bgm that is already playing start over instead of
     * continuing.
     */
    internal fun restartBgm() {
        toggleBgm(false, "callComingEvent")
        toggleBgm(true, "callComingEvent")
    }

    /**
     * Error codes reported here: -111 means no stored invite for the id, -222 means no robMatch
     * response, -333 means the call screen could not open. Any other value is the server's
     * robMatch code.
     */
    private fun reportPickupFail(errorCode: Int, uid: Long) {
        Logger2.info(logTag, "pickupMatchFailReport errorCode$errorCode uid$uid")
        Axis.getService(IWellato::class.java)
            ?.sendEvent(
                "57018",
                "0002",
                "2",
                errorCode.toString(),
                uid.toString()
            )
    }

    /**
     * A fire-and-forget request with an empty body. Its result is only logged, so callers never
     * learn whether it succeeded.
     */
    private fun notGrabMatchTimeout() {
        scope.launch {
            val svcReq = ServiceRequest()
            val reqContent = VideoMatch.NotGrabMatchTimeoutReq()
            svcReq.protoMessage = reqContent
            svcReq.functionName = "notGrabMatchTimeout"
            svcReq.serverName = "renleraLivePlay"

            val result: RpcResult<ProtoResponse<VideoMatch.NotGrabMatchTimeoutResp>> = if (svcReq.timeout == 0L) {
                suspendCancellableCoroutine { rpcContinuation ->
                    scope.launch {
                        rpcContinuation.resume(VelsaNorRpcService.sendMsg<VideoMatch.NotGrabMatchTimeoutResp>(scope, svcReq), null)
                    }
                }
            } else {
                withTimeoutOrNull(svcReq.timeout) {
                    VelsaNorRpcService.sendMsg<VideoMatch.NotGrabMatchTimeoutResp>(scope, svcReq)
                } ?: RpcResult.Failure(-3, "may by timeout")
            }
            val rpcResult = result.getOrNull()?.message
            Logger2.info(logTag, "notGrabMatchTimeout $rpcResult")
        }
    }
}
