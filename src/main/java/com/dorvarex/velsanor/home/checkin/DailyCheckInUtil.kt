/*
 * Keeps the daily check-in mission state for the home screen in one singleton. loadCheckInData
 * fetches the mission list once, and updateCurrentMission picks the current mission from it.
 * scheduleAutoShow then posts a main-thread timer that enqueues the check-in dialog on the main or
 * profile page, or leaves it for showPendingDialog to show on resume. A successful checkIn updates
 * the list through markCheckInFinished. Logout and kick-out messages received through Sly reset
 * everything via clearCheckInData.
 */
package com.dorvarex.velsanor.home.checkin

import android.os.Handler
import android.os.Looper
import app.log3.Logger2
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.yy.spf.proto.nano.SpfMission.MaleCheckInMissionInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import events.KickOutEvent
import events.LogoutEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object DailyCheckInUtil{
    /** 任务弹框延迟3分钟自动出现 */
    private const val AUTO_SHOW_DELAY_MS = 3 * 60 * 1000L

    /**
     * True while the list still has an unfinished mission; showCheckInDialog does nothing when it
     * is false.
     */
    private val checkInFinishedLiveData = SafeLiveData(false)
    /**
     * Bound to the main looper, so the auto-show runnable and deferred dialogs run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set before the fetch starts, so later loadCheckInData calls are ignored, even after a failed
     * fetch, until clearCheckInData resets it.
     */
    private var initialized = false
    /** 任务弹框时间到时不在首页或个人资料页，等待onResume时补弹 */
    private var pendingShowOnResume = false


    /** 任务列表信息  */
    private var missionInfoList: ArrayList<MaleCheckInMissionInfo>? = null
    /**
     * 当前任务索引，对应missionInfoList中第一个未完成任务的index
     */
    private var currentIndex = 0

    /** 当前任务的id  */
    private var missionId: Long = 0
    /** 当前任务的类型  */
    private var missionType: Int = 0

    /**
     * A single instance, so cancelAutoShow removes the same callback that scheduleAutoShow posted.
     */
    private val autoShowRunnable = Runnable {
        autoShowDialog()
    }

    /** 注册Sly消息监听（登出、踢下线） */
    init {
        // Registers this object for the logout and kick-out messages handled below; runs once,
        // when the object is first used.
        Sly.subscribe(this)
    }

    private fun autoShowDialog() {
        // Shows the dialog only when the top activity is MainActivity or a page IUserService
        // reports as the profile page; otherwise it sets the flag that showPendingDialog consumes.
        val activity = BasicConfig.getTopActivity()
        val shouldShow = activity is MainActivity || Axis.getService(
            IUserService::class.java)?.isProfileActivity(activity) == true
        if (shouldShow) {
            if (activity != null) {
                showCheckInDialog(activity as BaseActivity)
            }
            Logger2.info("DailyCheckInUtil", "in time auto show checkIn dialog")
        } else {
            pendingShowOnResume = true
            Logger2.info("DailyCheckInUtil", "in time no auto show checkIn dialog，wait onResume show")
        }
    }

    /** 本地登出回调 */
    @MessageBinding
    fun onLogoutEvent(event: LocalLogoutMessage) { clearCheckInData()}
    /** 清除数据 */
    fun clearCheckInData() {
        // Stops any queued auto-show timer before the state it reads is wiped.
        cancelAutoShow()
        checkInFinishedLiveData.value = false
        pendingShowOnResume = false
        missionInfoList = null
        missionId = 0
        missionType = 0
        currentIndex = 1
        // Resetting this lets the next loadCheckInData call fetch again.
        initialized = false
        Logger2.info("DailyCheckInUtil", "clean checkIn data")
    }
    /** 退出登录回调 */
    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) { clearCheckInData()}
    /** 踢下线回调 */
    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) { clearCheckInData() }

    fun scheduleAutoShow() {
        // Schedules only while some check-in mission is still unfinished; the dialog appears three
        // minutes later.
        if (hasPendingCheckIn() && !isAllFinished()) {
            Logger2.info("DailyCheckInUtil", "wait to show check in dialog")
            handler.postDelayed(autoShowRunnable, AUTO_SHOW_DELAY_MS)
        }
    }
    private fun cancelAutoShow() = handler.removeCallbacks(autoShowRunnable)
    private fun markCheckInFinished() {
        // Every entry flagged isCheckIn is marked finished, then the index moves on by one, and
        // the LiveData becomes true only if some entry is still unfinished.
        missionInfoList?.forEach { if(it.isCheckIn) it.isFinish = true }
        currentIndex ++
        checkInFinishedLiveData.value = !isAllFinished()
    }
    fun updateCurrentMission() {
        val list = missionInfoList ?: return
        val total = list.size
        // -1 means none found. missionId and missionType come from the last isCheckIn entry met up
        // to and including the first unfinished one; for example, [A checkIn finished, B
        // unfinished] gives A's id and index 1.
        currentIndex = -1
        for(i in 0 until total) {
            val info = list[i]
            if( info.isCheckIn) { missionId = info.missionId;missionType = info.missionType}
            if (!info.isFinish) { currentIndex = i;break }
        }
        // 全部完成时取任务总数
        if(currentIndex == -1) {
            // When every entry is finished, the index becomes the repository's maxMissionCount.
            currentIndex = DailyCheckInRepository.maxMissionCount
        }
    }

    fun queryUserBalance(){
        // Runs off the main thread; the account result is not used here.
        GlobalScope.launch(Dispatchers.IO) {
            val payUIService = Axis.getService(IPayUIService::class.java)
            payUIService?.getUserAccount()
        }
    }

    fun checkIn(callback: (isSuccess: Boolean, resCode: Int, msg: String) -> Unit) {
        // Sends the missionId and missionType chosen by updateCurrentMission, so data must be
        // loaded first; the callback runs on both success and failure.
        DailyCheckInRepository.checkInTodayMission(missionId, missionType){
            isSuccess,resCode,msg ->
            if (isSuccess) {
                markCheckInFinished()
                queryUserBalance()
            }
            callback(isSuccess, resCode, msg)
        }
    }
    /** 页面恢复时补弹框 */
    fun showPendingDialog(baseActivity: BaseActivity) {
        if (pendingShowOnResume) {
            // Posted instead of called directly, so the dialog is enqueued after the current
            // resume work; the flag is cleared at once, so one resume consumes it.
            handler.post {
                showCheckInDialog(baseActivity)
            }
            pendingShowOnResume = false
        }
    }

    fun showCheckInDialog(baseActivity: BaseActivity) {
        if (checkInFinishedLiveData.value == false || missionInfoList.isNullOrEmpty()) return
        // Cancels the timer, so an explicit show is not followed by a second auto-show.
        cancelAutoShow()
        baseActivity.dialogManager?.enqueue(DailyCheckInDialog())
        Logger2.info("DailyCheckInUtil", "show checkIn dialog")
    }

    fun loadCheckInData() {
        if (initialized) return
        initialized = true
        // On success the list is stored, the current mission chosen, the LiveData set and the
        // timer started, in that order, because each step reads the state the previous one set; on
        // failure it only logs.
        DailyCheckInRepository.fetchMissionList { success, resCode, data ->
            when(success) {
                true -> {
                    setMissionInfoList(data)
                    updateCurrentMission()
                    getCheckInFinishedLiveData().value = !isAllFinished()
                    scheduleAutoShow()
                    Logger2.info("DailyCheckInUtil", "get checkIn Data（isFinish ${ isAllFinished()}）")
                }
                else -> Logger2.info("DailyCheckInUtil",
                        "no show CheckIn，cover on mouth：${resCode == 1009} multi uid：${resCode == 1011}")
            }
        }
    }

    /**
     * False when the list is null.
     */
    fun hasPendingCheckIn()= missionInfoList?.any { it.isCheckIn && !it.isFinish} == true
    /**
     * A null or empty list counts as all finished.
     */
    fun isAllFinished() = missionInfoList?.all { it.isFinish} ?: true
    fun getCurrentIndex() = currentIndex
    fun setCurrentIndex(index: Int) { currentIndex = index }

    fun getCheckInFinishedLiveData() = checkInFinishedLiveData
    fun getMissionInfoList() = missionInfoList
    fun setMissionInfoList(missionInfoList: ArrayList<MaleCheckInMissionInfo>?) { this.missionInfoList = missionInfoList}
}
