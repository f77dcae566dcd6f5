/*
 * Runs two countdowns while the user is in a video room. When one finishes, it asks the server for
 * a room to divert to and, if one comes back, shows an invite dialog in the foreground
 * AudioRoomActivity. The one-minute mic timer runs once per start, while the three-minute stay
 * timer restarts itself after each finish. Each condition can show the dialog three times before
 * its counter runs out, and only reset restores the counters. stopAllCountDown sets stopSignal,
 * which blocks every later start until reset clears it.
 */
package com.zennorix.huijiao.ui.maintabs.video

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.zennorix.huijiao.BLHJApplication
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.httpapi.HttpApi.Companion.ObservableHttpRequest
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoGuideInfo
import com.zennorix.huijiao.ui.widget.VideoInviteDialog
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.UserUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object VideoInviteManager {
    /** The manager itself, for callers that reach it as VideoInviteManager.instance. */
    @JvmField
    val instance: VideoInviteManager = this

    val TAG = VideoInviteManager::class.java.simpleName

    /** 剩余显示麦位的次数*/
    var remainingTimesMic = 3

    /** 剩余显示停留的次数*/
    var remainingTimesStay = 3

    /** 麦位倒计时是否在运行*/
    var isTaskMicRunning = false

    private val videoInviteDialog by lazy { VideoInviteDialog.newInstance() }

    var roomInfo: VideoGuideInfo? = null

    /**
     * 60,000 ms in total with 1,000 ms ticks; lazily built once and reused for every start.
     */
    private val countDownTaskMic by lazy { MicCountDownTimer(1 * 60 * 1000L, 1000) }

    /**
     * 180,000 ms in total; no running flag is kept for this timer.
     */
    private val countDownTaskStay by lazy { StayCountDownTimer(3 * 60 * 1000L, 1000L) }

    /** 停止标志*/
    var stopSignal = false

    enum class Condition {
        conditionMic, conditionStay
    }

    /**
     * 启动倒计时
     */
    fun startCountDown(condition: Condition) {
        // Checked first, so after stopAllCountDown even the stay timer's self-restart in onFinish
        // does nothing.
        if (stopSignal) return
        if (!RoomData.getInstance().isVideoRoom()) return
        LogUtil.d(
            TAG,
            "startCountDown, condition = $condition," +
                    "remainingTimesMic = $remainingTimesMic," +
                    "remainingTimesStay = $remainingTimesStay, "
        )
        if (condition == Condition.conditionMic) {
            if (remainingTimesMic <= 0) return
            if (isTaskMicRunning) return
            countDownTaskMic.start()
        } else if (condition == Condition.conditionStay) {
            if (remainingTimesStay <= 0) return
            countDownTaskStay.start()
        }
    }

    /**
     * 停止倒计时
     */
    fun stopCountDown(condition: Condition) {
        LogUtil.d(TAG, "stopCountDown, condition = $condition")
        if (condition == Condition.conditionMic) {
            countDownTaskMic.cancel()
            isTaskMicRunning = false
        } else if (condition == Condition.conditionStay) {
            countDownTaskStay.cancel()
        }
    }

    fun stopAllCountDown() {
        LogUtil.d(TAG, "stopAllCountDown , stopSignal = true")
        // Set before cancelling, so nothing can start again until reset clears it.
        stopSignal = true
        stopCountDown(Condition.conditionMic)
        stopCountDown(Condition.conditionStay)
    }

    @SuppressLint("CheckResult")
    private fun requestRoomInfo(condition: Condition) {
        LogUtil.d(TAG, "requestRoomInfo, condition = $condition")
        // The server tells the two conditions apart by this number: 1 for mic, 2 for stay.
        val conditionInfo = if (condition == Condition.conditionMic) {
            1
        } else {
            2
        }
        // A flat list of alternating names and values; the REQUEST_TYPE pair selects POST.
        val params = arrayListOf(
            "REQUEST_TYPE", "POST",
            "userId", UserUtil.getMyUserId(),
            "type", conditionInfo.toString(),
            "roomId", RoomData.getInstance().roomSid.toString()
        )
        val url = ContextUtil.makeUrlAfterLogin("v1/live/videoRoomDiversion")
        Observable.create(
            ObservableHttpRequest(url, params.toTypedArray(), VideoGuideInfo::class.java)
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(Consumer {
            LogUtil.d(TAG, "videoRoomDiversion, result = $it")
            try {
                roomInfo = it
                // A roomId of 0 means the server has no room to offer, so no dialog is shown.
                if (roomInfo?.roomId != 0) {
                    showInviteDialog(condition)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "videoRoomDiversion error,$e")
            }
        }, Consumer { e ->
            LogUtil.e(TAG, "videoRoomDiversion error ${e.message}", e)
        })
    }

    private fun showInviteDialog(condition: Condition) {
        // Each clause applies only to its own condition. For example, with conditionMic and
        // remainingTimesMic at 0 the check fails, even if the server returned a room.
        if (
            (condition != Condition.conditionMic || remainingTimesMic >= 1)
            &&
            (condition != Condition.conditionStay || remainingTimesStay >= 1)
        ) {
            try {
                // The cast gives null when the foreground screen is not an AudioRoomActivity; then
                // the transaction is null, nothing is added and no counter changes.
                val foregroundActivity =
                    BLHJApplication.app.getForegroundActivity() as? AudioRoomActivity
                val transaction = foregroundActivity?.supportFragmentManager?.beginTransaction()
                val dialog =
                    foregroundActivity?.supportFragmentManager?.findFragmentByTag(
                        VideoInviteDialog.TAG
                    )
                // A dialog already visible under the same tag is left alone and no count is used.
                if (dialog != null && dialog.isVisible) {
                    LogUtil.d(TAG, "VideoInviteDialog,has display")
                } else {
                    // The same lazily created fragment is reused for every show, so it is removed
                    // before being added again.
                    transaction?.remove(videoInviteDialog)?.commitNow()
                    LogUtil.d(TAG, "VideoInviteDialog,remove")
                    if (transaction != null) {
                        transaction.add(videoInviteDialog, VideoInviteDialog.TAG).commitNow()
                        // A show is counted only once the add call has returned.
                        if (condition == Condition.conditionMic) {
                            remainingTimesMic -= 1
                        } else if (condition == Condition.conditionStay) {
                            remainingTimesStay -= 1
                        }
                    }
                    LogUtil.d(
                        TAG,
                        "VideoInviteDialog,show commit," + foregroundActivity?.supportFragmentManager?.executePendingTransactions()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class MicCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            isTaskMicRunning = true
        }

        override fun onFinish() {
            LogUtil.d(TAG, "countDownTaskMic onFinish")
            // The request is sent before the flag is cleared.
            requestRoomInfo(Condition.conditionMic)
            isTaskMicRunning = false
        }
    }

    private class StayCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            LogUtil.d(TAG, "countDownTaskStay onFinish")
            requestRoomInfo(Condition.conditionStay)
            // This restart repeats every three minutes until startCountDown refuses it, which
            // happens when stopSignal is set or remainingTimesStay is already 0. Because the
            // request is asynchronous, the count drops only later, when its result shows the
            // dialog.
            startCountDown(Condition.conditionStay)
        }
    }

    /**
     * Restores both counters to 3, cancels both timers, drops the last server result and clears
     * stopSignal so the countdowns can start again.
     */
    fun reset() {
        LogUtil.d(TAG, "reset")
        remainingTimesMic = 3
        remainingTimesStay = 3
        isTaskMicRunning = false
        countDownTaskMic.cancel()
        countDownTaskStay.cancel()
        roomInfo = null
        stopSignal = false
    }
}
