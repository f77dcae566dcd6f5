/*
 * Tears down a one-to-one link when invoked as a function. It may stop the chat first, then
 * returns early if a stop is already pending and not forced. Otherwise it stops the caller timer,
 * removes the remote video, closes the mic and moves the status to END. The leave-room and status
 * dispatches, the violation and face reports, and the inviter reset happen only on the first move
 * to END. Past the pending-stop guard, finishing is handed to stopChatFinish on the main
 * dispatcher.
 */
package com.duowan.voice.videochat.link

import app.account.AccountManager
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemonitor.IFaceMonitorDS
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.store.IMediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

internal class StopChatAction(
    private val delayFinish: Boolean,
    private val linkDataSource: LinkDataSource,
    private val finishChatActivity: Boolean?,
    private val forceStop: Boolean?
) : () -> Unit {

    override fun invoke() {
        if (!delayFinish) {
            linkDataSource.stopChatIfNeeded(finishChatActivity.isTrueValue())
        }
        // A null forceStop counts as not forcing. The flag set below makes every later unforced
        // call return here.
        if (linkDataSource.isPendingStop() && forceStop != true) {
            Logger2.info("LinkDataSource", "1v1trace leaveCurrentRoom isInLeavingRoom or already leaved return");
            return
        }
        linkDataSource.setPendingStop(true)

        linkDataSource.stopCallerTimerFor()

        Logger2.info("LinkDataSource",
            "1v1trace stopChat removeVideo sid:" + linkDataSource.sid + " targetUid:" + linkDataSource.targetUid
        );
        ThunderManager.instance.areaViewModel.removeVideo(linkDataSource.sid.toString(), linkDataSource.targetUid.toString());

        linkDataSource.closeMicFor()

        Logger2.info("LinkDataSource",
            "1v1trace stopChat status before:" + linkDataSource.linkStatusData.getValue() + " " + linkDataSource.isConnectedNow
        );
        // If the status is already END, these side effects are skipped, but finishing is still
        // scheduled below.
        if (linkDataSource.linkStatusData.getValue() != LinkStatus.END) {
            linkDataSource.linkStatusData.setValue(LinkStatus.END)
            Axis.getService(IMediaStore::class.java)
                ?.dispatchLeaveRoom()

            Axis.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(
                LinkStatus.END.ordinal
            )
            if (!linkDataSource.businessType.isVideo() && isCurrentUserMale()) {
                linkDataSource.reportLinkViolation(0)
            }

            if (!isCurrentUserMale() && linkDataSource.businessType.isVideo()) {//聊天了，上报女户反馈
                runCatching {
                    // A start time of zero means the link never started, so no face report is
                    // sent.
                    if (linkDataSource.linkStartTime != 0L) {
                        val duration = (System.currentTimeMillis() - linkDataSource.linkStartTime) / 1000
                        val faceCount = linkDataSource.findDataSource(IFaceMonitorDS::class.java)?.getFemaleFaceCnt() ?: 0
                        Logger2.info("LinkDataSource", "女户有人脸:" + faceCount)
                        // Percentage of the call without a detected face, using integer division:
                        // 120 s with 90 face counts gives 30 * 100 / 120 = 25. A zero duration
                        // throws here, which runCatching absorbs, so the report is skipped.
                        val faceRatio = (duration - faceCount) * 100 / duration
                        val stopUid = if (linkDataSource.selfStopChat()) AccountManager.getMyUid() else linkDataSource.targetUid
                        linkDataSource.reportFaceCount(duration, faceCount, faceRatio, linkDataSource.targetUid, stopUid)
                    }
                }
            }
            linkDataSource.inviterUidRef.getAndSet(0L)
        }

        // Launched even when the status was already END; stopChatFinish gets the same delay and
        // finish flags.
        linkDataSource.scope.launch(Dispatchers.Main) {
            stopChatFinish(linkDataSource, delayFinish, finishChatActivity)
        }
    }
}
