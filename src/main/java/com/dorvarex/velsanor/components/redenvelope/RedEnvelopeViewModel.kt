/*
 * Holds the red-envelope welfare activity and the new-user gift state as LiveData. A room join or
 * live start goes through handleRoomState, which records whether the room is active and queries
 * the repository for that room's activity. A matching broadcast can later replace the stored
 * response. processWelfareActivityResp decides visibility and starts a per-second countdown, and a
 * separate countdown runs until the new-user gift's award time. Each of job and newUserGiftJob is
 * cancelled before it is replaced, so each has at most one running coroutine.
 */
package com.dorvarex.velsanor.components.redenvelope

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.video.events.JoinRoomEvent
import com.dorvarex.velsanor.video.events.StartLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.service.api.message.BroadcastMessage

/**
 * Registers with Sly on creation and unregisters in onCleared, so room events and broadcasts
 * reach this instance only while it is alive.
 */
class RedEnvelopeViewModel : ViewModel(), IRedEnvelope {
    /**
     * Runs the welfare load or broadcast processing, including its countdown. It is cancelled on
     * each reload, on each accepted broadcast, and in onCleared.
     */
    private var job: Job? = null
    private var newUserGiftJob: Job? = null
    /**
     * Set by loadWelfareData from the last join or start result. Broadcasts are ignored while it
     * is false.
     */
    private var welfareActive = false
    /**
     * The latest activity state, from either the repository query or a rebuilt broadcast.
     */
    var welfareResp: RenleRaMission.QueryWelfareActivityResp? = null
    /** Id of the room whose welfare activity is loaded. */
    private var sid: Long = 0
    /**
     * Seconds left in the activity countdown, posted once per second.
     */
    val countdown = MutableLiveData<Int>()
    val newUserCountdown = MutableLiveData<Int>()
    val newUserGift = MutableLiveData<RenleRaMission.NewUserGift>()
    val redEnvelopeVisible = MutableLiveData<Boolean>(false)

    companion object {}

    init {
        Sly.subscribe(this)
    }

    override fun loadRedEnvelopeData(sid: Long) {
        // sid is stored before the query, so broadcasts for this room already match while the
        // query is still running.
        this.sid = sid
        Logger2.i("RedEnvelopeViewModel", "loadRedEnvelopeData() sid: $sid")
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            welfareResp = RedEnvelopeRepository.queryWelfareActivity(sid)
            processWelfareActivityResp()
        }
    }

    override fun loadNewUserGiftData() {
        val userService = Axis.getService(IUserService::class.java) ?: return
        // Compares account age in milliseconds with NEW_USER_DAY days. For example, 7 days is
        // 604,800,000 ms. Missing user info counts createTime as 0.
        if (userService.getNowTime() - (userService.getCurrentUserInfo()?.createTime ?: 0) >=
                AppConfigV2.getLong(AppConfigKey.NEW_USER_DAY) * 24 * 60 * 60 * 1000) {
            return
        }
        RedEnvelopeRepository.queryNewUserGift {
            newUserGift.value = it
            // A countdown starts only when status is 0 and awardTime is still ahead. For example,
            // an awardTime 90,500 ms after now gives 90 seconds, because of integer division.
            if (it?.status == 0) {
                val newUserGiftPeriod = it.awardTime
                val userService = Axis.getService(IUserService::class.java)!!
                val countdown = (newUserGiftPeriod - userService.getNowTime()) / 1000
                if (countdown > 0) {
                    newUserGiftJob?.cancel()
                    newUserGiftJob = viewModelScope.launch(Dispatchers.IO) {
                        startNewUserGiftTimer(countdown.toInt())
                    }
                }
            }
        }
    }

    override fun openRedEnvelope() {
    }

    @MessageBinding
    fun onJoinRoomEvent(event: JoinRoomEvent) {
        handleRoomState(event.isSuc, event.sid)
    }

    @MessageBinding
    fun onStartLiveEvent(event: StartLiveEvent) {
        handleRoomState(event.isSuc, event.sid)
    }

    /**
     * The welfare load always runs, because it records the result. The new-user gift is queried
     * only on success.
     */
    fun handleRoomState(isSuc: Boolean, sid: Long) {
        loadWelfareData(isSuc, sid)
        if (isSuc) {
            loadNewUserGiftData()
        }
    }

    @MessageBinding
    fun welfareActivityBroadcastEvent(event: BroadcastMessage) {
        // Broadcasts are dropped unless the last room event succeeded.
        if (!welfareActive) return
        if (event.module == "renleRaMission" &&
                event.action == "welfareActivityBroadcast") {
            Logger2.i(
                "RedEnvelopeViewModel",
                "welfareActivityBroadcastEvent() groupId: ${event.groupId}, groupType: ${event.groupType}"
            )
            // Only broadcasts whose groupId equals the currently loaded room id are applied.
            if (this.sid == event.groupId) {
                val bc = RenleRaMission.WelfareActivityBroadcast.parseFrom(event.data)
                // Builds a new response from the six copied fields. All other fields keep their
                // defaults.
                welfareResp = RenleRaMission.QueryWelfareActivityResp()
                welfareResp?.also {
                    it.sid = bc.sid
                    it.activityId = bc.activityId
                    it.startTime = bc.startTime
                    it.countdown = bc.countdown
                    it.currentTime = bc.currentTime
                    it.activityOnoff = bc.activityOnoff
                }
                job?.cancel()
                // Launched without Dispatchers.IO, unlike the repository load in
                // loadRedEnvelopeData.
                job = viewModelScope.launch {
                    processWelfareActivityResp()
                }
            }
        }
    }

    private fun loadWelfareData(isSuc: Boolean, sid: Long) {
        if (isSuc) {
            Logger2.i("RedEnvelopeViewModel", "loadWelfareData() sid: $sid")
            welfareActive = true
            loadRedEnvelopeData(sid)
        } else {
            welfareActive = false
        }
    }

    private suspend fun processWelfareActivityResp() {
        welfareResp.also {
            if (it == null) {
                Logger2.i(
                    "RedEnvelopeViewModel",
                    "loadRedEnvelopeData() is null, thread: ${Thread.currentThread()}"
                )
                //加个异常的特殊处理，保证页面不展示
                redEnvelopeVisible.postValue(false)
                return
            }
            Logger2.i(
                "RedEnvelopeViewModel",
                "loadRedEnvelopeData() resp: $welfareResp, thread: ${Thread.currentThread()}"
            )
            // A nonzero activityOnoff hides the envelope. The envelope shows only when startTime
            // is positive and currentTime has reached it.
            if (it.activityOnoff == 0) {
                if (it.currentTime >= it.startTime && it.startTime > 0) {
                    redEnvelopeVisible.postValue(true)
                    // Remaining seconds equal startTime/1000 plus countdown minus
                    // currentTime/1000. For example, startTime 100,000, countdown 60 and
                    // currentTime 130,000 give 100 + 60 − 130 = 30, so the timer starts at 30.
                    if (it.startTime / 1000 + it.countdown > it.currentTime / 1000) {
                        startTimer((it.startTime / 1000 + it.countdown - it.currentTime / 1000).toInt())
                    }
                } else {
                    redEnvelopeVisible.postValue(false)
                }
            } else {
                redEnvelopeVisible.postValue(false)
            }
        }
    }

    /**
     * Posts the starting value, then decrements once per second until it reaches 0. A start of 3
     * posts 3, 2, 1, 0. Cancelling the owning job stops the timer at its next delay.
     */
    private suspend fun startTimer(countdown: Int) {
        withContext(Dispatchers.Main) {
            var value = countdown
            this@RedEnvelopeViewModel.countdown.postValue(value)
            while (value > 0) {
                delay(1_000)
                this@RedEnvelopeViewModel.countdown.postValue(--value)
            }
        }
    }

    private suspend fun startNewUserGiftTimer(countdown: Int) {
        withContext(Dispatchers.Main) {
            var value = countdown
            newUserCountdown.postValue(value)
            while (value > 0) {
                delay(1_000)
                newUserCountdown.postValue(--value)
            }
        }
    }

    /**
     * Cancels the welfare job and unsubscribes, so no more messages reach this instance once it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
        Sly.unsubscribe(this)
    }
}
