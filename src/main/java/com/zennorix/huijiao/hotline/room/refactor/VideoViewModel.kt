/*
 * Backs a video room screen: it fetches the room notice and the quick-chat state over RPC, turns
 * them into LiveData for the UI, and sends the switch and "continue" choices back to the server.
 * Quick-chat info from a query or from a push goes through dealQuichatInfo. That method updates
 * the switch state in both LiveData and the RoomData singleton, then may start a one-second
 * coroutine countdown. The countdown posts either the remaining seconds or a progress percentage.
 * A remote text config is cached in companion fields that every instance shares.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.TextUtils
import bilin.Quickchat
import bilin.Quickchat.QuickChatInfo
import bilin.Quickchat.QuickChatInfoOptReq
import bilin.Quickchat.QuickChatInfoOptReq.OPT_TYPE
import bilin.Quickchat.QuickChatStatusChangePushResult
import bilin.bcserver.Bcserver
import com.alibaba.fastjson.JSONObject
import com.zennelia.baseall.utils.RxSchedulers
import com.zennorix.huijiao.hotline.videoroom.gift.GiftModel
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.httpapi.HttpApi
import com.zennorix.huijiao.mars.handler.CommonRetReporter
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.network.rx.callback.NetworkCallbacks
import com.tencent.mars.xlog.Log
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoViewModel : ViewModel() {
    /**
     * 选择的礼物
     */
    val selectGiftItem: MutableLiveData<GiftModel.GiftItemData> by lazy { MutableLiveData<GiftModel.GiftItemData>() }

    /**
     * 选择的免费礼物
     */
    val selectFreeGiftItem: MutableLiveData<GiftModel.GiftItemData> by lazy { MutableLiveData<GiftModel.GiftItemData>() }

    /**
     * 频道公告
     */
    val noticeText: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * 显示自动麦序提示
     */
    val showAutoMicTip: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * 60s速聊玩法打开或关闭
     */
    val plugin60sIsOpen: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * 速聊玩法倒计时
     */
    val countdownTime: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * 畅聊时间
     */
    val heartTime: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * 快聊时间和状态信息
     */
    val quickchatInfo: MutableLiveData<Quickchat.QuickChatInfo> by lazy { MutableLiveData<Quickchat.QuickChatInfo>() }

    /**
     * 快聊玩法信息变化
     */
    val quickchatPushInfo: MutableLiveData<Quickchat.QuickChatStatusChangePushResult> by lazy { MutableLiveData<Quickchat.QuickChatStatusChangePushResult>() }

    /**
     * Holds at most one running countdown. startCountDown cancels the old job before it stores a
     * new one, and endCountDownJob and onCleared cancel it too.
     */
    private var countDownJob: Job? = null

    /**
     * These fields are static, so every VideoViewModel shares them. getVideoConfig fills them and
     * stops fetching once dialogTitle, dialogContent and publicChatMsg are all non-null.
     * publicChatMsgSuccess is not part of that check.
     */
    companion object {
        const val TAG = "VideoViewModel"
        const val configKey = "videoQuickChatConfigXunni"
        var dialogTitle : String? = null
        var dialogContent : String? = null
        var publicChatMsg : String? = null
        var publicChatMsgSuccess : String? = null
    }

    /**
     * 获取频道公告
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    fun requestChannelAnnouncement() {
        val rpcRequest = NetworkCallbacks.rpcRequest(
            "bilin.bcserver2.BCServantObj",
            "GetRoomNotice",
            Bcserver.GetRoomNoticeReq.newBuilder().setHeader(CommonRetReporter.getHead()).build()
                .toByteArray()
        )
        // The success and error callbacks set noticeText.value directly, and LiveData allows that
        // only on the main thread. This relies on the RxSchedulers transformer to deliver the
        // result there.
        rpcRequest.compose(RxSchedulers.rxSchedulerObservable<ByteArray>())
            .subscribe({
                LogUtil.i(TAG, "拉频道公告信息 bytes = $it")
                val resp = Bcserver.GetRoomNoticeResp.parseFrom(it)
                val notice = resp.notice
                // A null or empty notice is published as "", so observers get a string even when
                // no notice is set.
                if (!TextUtils.isEmpty(notice)) {
                    noticeText.value = notice
                } else {
                    noticeText.value = ""
                }

                CommonRetReporter.onCommonRetInfoResp(resp.commonret, "GetRoomNotice", null)
            }, {
                it.printStackTrace()
                LogUtil.i(TAG, "requestChannelAnnouncement#Error=" + it.message)
                ToastUtil.showToast("获取频道公告失败，请稍后再试")
                // On failure the notice is also cleared to "", so a stale notice from an earlier
                // request does not stay on screen.
                noticeText.value = ""
            })
    }

    /**
     * 获取60s速聊玩法信息
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    fun requestPlugin60sInfo() {
        val rpcRequest = NetworkCallbacks.rpcRequest(
            "bilin.quickchat.QuickChatServantObj",
            "QueryQuickChatInfo",
            Quickchat.QueryQuickChatInfoReq.newBuilder().setHeader(CommonRetReporter.getHead())
                .build().toByteArray()
        )
        rpcRequest.compose(RxSchedulers.rxSchedulerObservable<ByteArray>())
            .subscribe({
                LogUtil.i(TAG, "拉取60s速聊玩法信息")
                // A null payload is skipped without any state change or report.
                if (it != null) {
                    val resp = Quickchat.QueryQuickChatInfoResp.parseFrom(it)
                    dealQuichatInfo(resp.quickChatInfo)
                    CommonRetReporter.onCommonRetInfoResp(resp.commonRet, "QueryQuickChatInfo", null)
                }
            }, {
                it.printStackTrace()
                LogUtil.i(TAG, "requestPlugin60sInfo#Error=" + it.message)
            })

        // The config fetch starts at once, in parallel with the RPC, whether or not the RPC
        // succeeds.
        getVideoConfig()
    }

    /**
     * The raw push is always published first. Gift-progress pushes do not feed chatInfo into
     * dealQuichatInfo, so they never restart the countdown.
     */
    fun dealPushInfo(pushInfo: QuickChatStatusChangePushResult) {
        quickchatPushInfo.value = pushInfo
        if (pushInfo.changeType != QuickChatStatusChangePushResult.CHANGE_TYPE.FREE_CHAT_GIFT_PROGRESS &&
            pushInfo.chatInfo != null
        ) {
            dealQuichatInfo(pushInfo.chatInfo)
        }
    }


    /**
     * Null info is ignored. The switch state is written to RoomData as well because
     * openOrClosePlugin60s reads it there to choose the opposite operation.
     */
    private fun dealQuichatInfo(info: QuickChatInfo?) {
        if (info != null) {
            val findProjectSwitch =
                info.switchState == QuickChatInfo.SWITCH_STATE.OPEN //玩法开关
            LogUtil.i(TAG, "玩法开关" + findProjectSwitch +" info.stepType = "+info.stepType)

            plugin60sIsOpen.value = findProjectSwitch
            RoomData.getInstance().isPlugin60sIsOpen = findProjectSwitch
            quickchatInfo.value = info
            // Only QUICK_START (while in progress) and FREE_CHAT start a countdown. The other
            // steps leave any running countdown as it is.
            when (info.stepType) {
                QuickChatInfo.STEP_TYPE.QUICK_START -> {
                    if (info.qtStauts == QuickChatInfo.QT_STATUS.INPROGRESS) {
                        // Remaining time is the stage duration minus the time elapsed since the
                        // chat started, by server clock. Example: firstStepDuration 60, servertime
                        // 1020, currentChatStartTime 1000 gives 40 one-second ticks.
                        val timeDiff =
                            info.servertime - info.currentChatStartTime
                        val leftTime = (info.firstStepDuration - timeDiff).toInt()
                        Log.i(TAG, "速聊时间差:$leftTime")
                        startCountDown(leftTime, isFast = true)
                    }
                }

                QuickChatInfo.STEP_TYPE.FREE_CHAT->{
                    val timeDiff =
                        info.servertime - info.currentChatStartTime
                    // If the elapsed time already exceeds the stage length, leftTime is negative.
                    // The loop then does not run and only the final value is posted.
                    val leftTime = (info.secondStepDuration - timeDiff).toInt() //第二阶段所用总时长
                    val total = info.secondStepDuration
                    val timeMaxProgress = info.timeMaxProgress

                    Log.i(
                        TAG,
                        "畅聊时间差:" + leftTime + " total = " + total + " maxPercent = " + timeMaxProgress
                    )
                    // A timeMaxProgress outside 1..100, for example 0 or 150, falls back to 100,
                    // which caps the progress bar.
                    startCountDown(
                        leftTime,
                        total,
                        false,
                        if (timeMaxProgress in 1..100) timeMaxProgress.toInt() else 100
                    )
                }
                QuickChatInfo.STEP_TYPE.END_CHAT_SUC,
                QuickChatInfo.STEP_TYPE.END_CHAT_FAIL,
                QuickChatInfo.STEP_TYPE.NO_START -> {

                }
                else -> {

                }
            }
        }
    }

    /**
     * 60s速聊玩法开关
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    fun openOrClosePlugin60s() {
        // Asks for the opposite of the cached state. Both RoomData and the LiveData change only
        // after the server reports success.
        val opt =
            if (RoomData.getInstance().isPlugin60sIsOpen) OPT_TYPE.CLOSE else OPT_TYPE.OPEN

        val rpcRequest = NetworkCallbacks.rpcRequest(
            "bilin.quickchat.QuickChatServantObj",
            "SwitchChange",
            QuickChatInfoOptReq.newBuilder().setHeader(CommonRetReporter.getHead())
                .setOpt(opt).build().toByteArray()
        )
        rpcRequest.compose(RxSchedulers.rxSchedulerObservable<ByteArray>())
            .subscribe({
                LogUtil.i(TAG, "60s速聊玩法开关")
                if (it != null) {
                    val resp = Quickchat.QuickChatInfoOptResp.parseFrom(it)
                    // A non-zero ret leaves the local switch state unchanged.
                    if (resp.commonRet.ret.number == 0) {
                        val open = opt == OPT_TYPE.OPEN
                        RoomData.getInstance().isPlugin60sIsOpen = open
                        plugin60sIsOpen.value = open
                    }
                    CommonRetReporter.onCommonRetInfoResp(resp.commonRet, "SwitchChange", null)
                }
            }, {
                it.printStackTrace()
                LogUtil.i(TAG, "openOrClosePlugin60s#Error=" + it.message)
            })
    }

    /**
     * 60s速聊玩法，选择继续聊天
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    fun plugin60sContinue(toUserId: Long) {
        // Only reports the server's result; no local state changes here.
        val rpcRequest = NetworkCallbacks.rpcRequest(
            "bilin.quickchat.QuickChatServantObj",
            "SelectContinue",
            Quickchat.SelectContinueReq.newBuilder().setHeader(CommonRetReporter.getHead())
                .setConterpartyUid(toUserId).build().toByteArray()
        )
        rpcRequest.compose(RxSchedulers.rxSchedulerObservable<ByteArray>())
            .subscribe({
                LogUtil.i(TAG, "60s速聊玩法继续聊")
                if (it != null) {
                    val resp = Quickchat.SelectContinueResp.parseFrom(it)
                    CommonRetReporter.onCommonRetInfoResp(resp.commonRet, "SelectContinue", null)
                }
            }, {
                it.printStackTrace()
                LogUtil.i(TAG, "plugin60sCotinue#Error=" + it.message)
            })
    }

    /**
     * Stops ticking without posting a final value, so observers keep the last value they saw.
     */
    fun endCountDownJob() {
        countDownJob?.cancel()
    }



    /**
     * total is used only for progress in the free-chat mode. The fast mode posts raw seconds and
     * ignores total and timeMaxProgress.
     */
    private fun startCountDown(
        time: Int,
        total: Long = 60,
        isFast: Boolean = false,
        timeMaxProgress: Int = 100
    ) {

        // Cancelling first keeps two loops from posting to the same LiveData at once.
        countDownJob?.cancel()

        // The job runs off the main thread, so it uses postValue rather than setting value.
        // GlobalScope does not follow the ViewModel's lifetime, which is why onCleared cancels the
        // job.
        countDownJob = GlobalScope.launch {

            var count = time
            LogUtil.i(
                TAG,
                "倒计时 time = " + time + " isFast = " + isFast + " total = " + total + " totalTimePercent = " + timeMaxProgress
            )
            // A negative start is only logged. The loop is skipped, and fast mode then posts that
            // negative value as its final count.
            if (time < 0) {
                LogUtil.e(TAG, "startCountDown ERROR !!!")
            }
            while (count > 0) {
                if (isFast) {
                    countdownTime.postValue(count)
                } else {
                    // The auto-mic tip fires only when the countdown passes exactly 60. A
                    // countdown that starts below 60 never shows it.
                    if (count == 60) {
                        showAutoMicTip.postValue(true)
                    }
                    // Elapsed share of total, scaled to timeMaxProgress. Example: total 120, count
                    // 90, timeMaxProgress 80 gives 30*100/120 = 25, then 25*80/100 = 20.
                    heartTime.postValue((total - count).times(100f).div(total).times(timeMaxProgress).div(100).toInt())
                }
                // Each value is shown for one second before the decrement, so a start of N posts N
                // down to 1, then the final value.
                delay(1000)
                count--
            }
            // The final post gives fast mode 0 and gives free-chat mode the full capped progress,
            // since the loop stops before those values are posted.
            if (isFast) {
                countdownTime.postValue(count)
            } else {
                heartTime.postValue(timeMaxProgress)
            }
            LogUtil.i(TAG, "结束倒计时")
        }
    }


    fun getVideoConfig() {
        if (dialogTitle != null && dialogContent != null && publicChatMsg != null) {
            return
        }

        // The coroutine only builds the URL and subscribes. The Rx chain runs on its own io
        // scheduler, so the coroutine ends right after subscribing.
        GlobalScope.launch(Dispatchers.IO) {
            val url = ContextUtil.makeUrlBeforeLogin("getConfigByKey.do")
            HttpApi
                .rxExecute(url, JSONObject::class.java, "key", configKey)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    LogUtil.d(TAG, "getVideoConfig result = $it")
                    // The values are nested under the same key used in the request. If they are
                    // missing, the fields stay null and the next call tries the fetch again.
                    val config = it.getJSONObject(configKey)
                    if (config != null) {
                        dialogTitle = config.getString("dialogTitle")
                        dialogContent = config.getString("dialogContent")
                        publicChatMsg = config.getString("publicChatMsg")
                        publicChatMsgSuccess = config.getString("publicChatMsgSuccess")
                    }
                }, {
                    it.printStackTrace()
                    LogUtil.d(TAG, "getVideoConfig error " + it.message)
                })
        }
    }

    /**
     * Cancels the countdown so it does not keep posting to LiveData after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        countDownJob?.cancel()
        super.onCleared()
    }
}
