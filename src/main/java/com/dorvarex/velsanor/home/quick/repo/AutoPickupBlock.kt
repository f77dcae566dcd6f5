/*
 * Runs the automatic answer of a match: with a top activity, it waits for the room to be left,
 * then starts a video chat through the chat service and resumes the caller's continuation with the
 * callback's result. With no activity or no service, it resumes the continuation with false at
 * once. The matching state is synced with the server in either case.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.util.BasicConfig
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.Logger2
import tv.athena.core.axis.Axis
import kotlin.coroutines.resume

/**
 * <pre>
 *  自动接听步骤
 * 	仅处理自动接听流程
 * </pre>
 */
internal class AutoPickupBlock(
    private val unicast: VideoMatch.MatchSuccessUnicast,
    private val repo: VQuickMatchFemaleRepo,
    private val result: CancellableContinuation<Boolean>
) {

    suspend operator fun invoke() {
        val activity = BasicConfig.topActivity
        // Set only after startVideoChat is called; otherwise the continuation would never get a
        // result.
        var started = false
        if (activity != null) {
            //1、最多等待 5 秒
            withTimeoutOrNull(5000L) { repo.waitLeaveRoom() }

            //2、接听视频聊天
            val containFreeTime: Boolean = unicast.containFreeTime
            // If the unicast carries free time, the free invite source is used; otherwise the
            // match source is used.
            val type: VideoChatFrom = if (containFreeTime) {
                VideoChatFrom.INVITE_FROM_FREE
            } else {
                VideoChatFrom.INVITE_FROM_MATCH
            }
            Logger2.info(repo.logTag, "containFreeTime $containFreeTime")

            val service = Axis.getService(IVideoChatService::class.java)
            if (service != null) {
                service.startVideoChat(
                    activity = activity,
                    uid = unicast.uid,
                    type = type,
                    businessType = BusinessType.LIVE_QUICK_MATCH_TYPE,
                    matchId = unicast.matchId
                ) {
                    Logger2.info(repo.logTag, "realIndentifyCallback $it")

                    result.resume(it)
                }
                started = true
            }
        }

        // 没有顶层 Activity 或没有视频聊天服务时，直接以失败结束
        if (!started) {
            Logger2.info(repo.logTag, "top activity is null")
            result.resume(false)
        }

        //3、给自动接听同步状态给服务端
        Axis.getService(IVQMUserInfo::class.java)?.syncMatchingState()
    }
}
