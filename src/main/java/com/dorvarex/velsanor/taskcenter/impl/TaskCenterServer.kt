/*
 * Turns task-center notices pushed by the server into reward dialogs and keeps the observable task
 * state that pages read. Messages arrive through registerUnicast: a node-finished notice is
 * rebuilt as a finished notice and handled again. A finished notice is queued as a
 * TaskRedBagDialog after a short delay. If the top activity is excluded, it is held in
 * pendingNotices until showGuideRedBagDelayNeed replays it. Task-entrance and user-information
 * state are fetched through MissionRepository by initTaskDataNeed or upDataUserInformationTask,
 * and clearTaskData wipes all of it on logout or kick-out. init must run first, since the Sly
 * subscription it makes is what delivers the MessageBinding events.
 */
package com.dorvarex.velsanor.taskcenter.impl

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.taskcenter.TaskCalendarManager
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.taskcenter.dialog.FemaleChatPrizeDialog
import com.dorvarex.velsanor.taskcenter.dialog.TaskRedBagDialog
import com.dorvarex.velsanor.taskcenter.dialog.UserInformationTipDialog
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.google.protobuf.nano.MessageNano
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.yy.spf.proto.nano.SpfMission
import events.KickOutEvent
import events.LogoutEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import message.ServiceUnicastEvent
import mission.MissionRepository
import scene2.HomeScene
import scene2.SelfScene
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registered as the ItaskCenter implementation; callers reach it through the service interface
 * rather than by constructing it.
 */
@ServiceRegister(serviceInterface = ItaskCenter::class)
class TaskCenterServer : ItaskCenter {

    companion object {
        val TAG = "TaskCenterServer"
    }

    /**
     * Guards initTaskDataNeed so the two fetches run once per login; clearTaskData resets it so
     * the next call fetches again.
     */
    private var taskDataInitialized: Boolean = false
    /**
     * Mission list from the last entrance fetch, returned as-is by getShowTaskEntranceTexts; null
     * before any fetch, after a failed one, and after clearing.
     */
    private var missionInfos: Array<SpfMission.MissionInfo>? = null

    /**
     * SupervisorJob keeps one failing launch from cancelling the scope, so later account refreshes
     * still run; Dispatchers.Main puts launched work on the UI thread.
     */
    val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    /**
     * Delayed notice handling is posted here so activity lookup, LiveData writes and dialog
     * queuing happen on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copy-on-write because notices are added from handler callbacks and queue conditions while
     * showGuideRedBagDelayNeed may be copying and clearing the list.
     */
    private var pendingNotices: CopyOnWriteArrayList<SpfMission.MissionFinishedNotice> =
        CopyOnWriteArrayList()

    private val mainPageTaskEntrance = SafeLiveData(false)

    /**
     * True only while the fetched user-information missions still contain an unfinished one;
     * updateUserInformationTask uses it as a gate.
     */
    private val hasUserInformationTaskData = SafeLiveData(false)

    private val userInformationTasks =
        SafeLiveData<SpfMission.GetUserInformationMissionInfoResp?>(null)

    /**
     * Read once on first use, so a config change after that point is not seen by this instance.
     */
    private val taskUserInformationInfo by lazy {
        AppConfigV2.getInt(AppConfigKey.TASK_USER_INFORMATION_TIP_TIME)
    }

    /**
     * The flag is set before the fetches start, so a second call made while they are still in
     * flight returns at once rather than fetching twice.
     */
    override fun initTaskDataNeed(baseActivity: BaseActivity) {
        if (taskDataInitialized) {
            return
        }
        taskDataInitialized = true
        Logger2.info(TAG, "task data init")
        loadTaskEntranceState()
        loadUserInformationTask()
    }

    /**
     * Without this subscription none of the MessageBinding handlers below receive events.
     */
    override fun init() {
        Sly.subscribe(this)
    }

    /**
     * All three logout-style events route to clearTaskData so no task state leaks into the next
     * account.
     */
    @MessageBinding
    fun onLogoutEvent(event: LocalLogoutMessage) {
        clearTaskData()
    }

    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        clearTaskData()
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        clearTaskData()
    }

    override fun tryAddDailyTaskCalendar(function: ((rep: Boolean) -> Unit)?) {
        TaskCalendarManager.addTaskCalendar(function)
    }

    override fun tryDeleteDailyTaskCalendar(function: (() -> Unit)?) {
        TaskCalendarManager.deleteTaskCalendar(function)
    }

    override fun checkDailyTaskCalendar(): Boolean {
        return TaskCalendarManager.hasTaskCalendar()
    }

    override fun getShowTaskEntranceTexts(): Array<SpfMission.MissionInfo>? {
        return missionInfos
    }

    override fun showMainPageTaskEntrance(): LiveData<Boolean> {
        return mainPageTaskEntrance
    }

    /**
     * Only "spfMission" messages are handled. Any exception in parsing or dispatch is caught and
     * printed, so a bad payload cannot break the event delivery that called this.
     */
    @MessageBinding
    fun registerUnicast(event: ServiceUnicastEvent) {
        if (event.serverName == "spfMission") {
            TryCatchUtils.tryCatch({
                Logger2.info(TAG, "registerUnicast ${event.funcName}")
                if (event.funcName == "missionNodeFinishedNotice") {
                    // A payload that fails to parse falls back to an empty instance, so the
                    // conversion below still produces a notice with default fields.
                    val notice = runCatching {
                        MessageNano.mergeFrom(
                            SpfMission.MissionNodeFinishedNotice::class.java.newInstance(),
                            event.message
                        )
                    }.getOrNull()
                        ?: SpfMission.MissionNodeFinishedNotice::class.java.newInstance()
                    // Copies the node notice into the finished-notice shape. needTips is forced to
                    // true, so the re-dispatched notice always passes the tips check further down.
                    val notice1 = SpfMission.MissionFinishedNotice().apply {
                        this.needTips = true
                        this.missionType = notice.missionType
                        this.missionProgressMsg = SpfMission.MissionProgressMsg().apply {
                            this.missionName = notice.missionDetailProgressMsg.missionName
                            this.missionRewardMsgs =
                                notice.missionDetailProgressMsg.missionRewardMsgs
                        }
                        this.buttonToast = notice.buttonToast
                        this.secButtonToast = notice.secButtonToast
                        this.jumpUrl = notice.jumpUrl
                        this.secJumpUrl = notice.secJumpUrl
                        this.tipsText = notice.tipsText
                        this.advertisingStrategyType = notice.advertisingStrategyType
                    }
                    // Re-enters this method with the converted bytes, so node notices follow the
                    // same delay, exclusion and queuing path as ordinary finished notices.
                    registerUnicast(
                        ServiceUnicastEvent(
                            event.uid,
                            event.serverName,
                            "missionFinishedNotice",
                            MessageNano.toByteArray(notice1)
                        )
                    )
                } else if (event.funcName == "missionFinishedNotice") {
                    val notice = SpfMission.MissionFinishedNotice.parseFrom(event.message)
                    Logger2.info(TAG, "service missionFinishedNotice notice = $notice")
                    // The 300 ms delay lets the activity stack settle before the top activity is
                    // checked.
                    mainHandler.postDelayed({
                        val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
                        // When the current page is excluded, the notice is parked rather than
                        // dropped; showGuideRedBagDelayNeed queues it again later.
                        if (isInExcludedActivity(activity)) {
                            pendingNotices.add(notice)
                            Log.e(TAG, "service missionFinishedNotice : $notice need delay show")
                        } else {
                            // The dialog is queued only when the teenager-mode check is not true
                            // and the notice asks for tips; otherwise the notice is only logged.
                            if (!isTrueValue((Axis.getService(ITeenagerService::class.java))?.isTeenagerMode()) && notice.needTips) {
                                QueueManager.enqueue(
                                    DialogTaskBuilder().dialog(TaskRedBagDialog::class.java)
                                        .args(buildFinishedNoticeBundle(notice)).condition {
                                            // The exclusion is checked again when the queue
                                            // evaluates the task, since the user may have moved to
                                            // an excluded page by then. The notice is parked again
                                            // in that case, and the result is returned to the
                                            // queue.
                                            val exclude = isInExcludedActivity(
                                                BasicConfig.getNotDestroyedTopFragmentActivity()
                                            )
                                            if (exclude) {
                                                pendingNotices.add(notice)
                                            }

                                            return@condition exclude
                                        }.scene(HomeScene::class.java).priority(Priority.NORMAL)
                                        .build()
                                )
                            } else {
                                Logger2.error(TAG, "ignore mission:$activity")
                            }
                        }
                    }, 300)
                    // Runs right away, without waiting for the delayed dialog, so user-information
                    // state reflects the finished mission even if the notice is parked.
                    updateUserInformationTask(notice)
                    // Asks the pay service for the user account after a finished mission; the
                    // result is not used here.
                    scope.launch {
                        Axis.getService(IPayUIService::class.java)?.getUserAccount()
                    }
                } else if (event.funcName == "todayMissionsFinishedNotice") {
                    val notice = SpfMission.TodayMissionsFinishedNotice.parseFrom(event.message)
                    // Only a finished flag hides the entrance; an unfinished notice leaves the
                    // current value unchanged.
                    if (notice.isFinished) {
                        hideMainPageTaskEntrance()
                    }
                } else if (event.funcName == "registerMissionFinishedNotice") {
                    val notice = SpfMission.RegisterMissionFinishedNotice.parseFrom(event.message)
                    Logger2.info(TAG, "service registerMissionFinishedNotice notice = $notice")
                    // Group-progress notices skip the exclusion and teenager checks and are queued
                    // for SelfScene instead of HomeScene.
                    mainHandler.postDelayed({
                        QueueManager.enqueue(
                            DialogTaskBuilder().dialog(TaskRedBagDialog::class.java)
                                .args(buildGroupProgressBundle(notice.missionGroupProgress))
                                .scene(SelfScene::class.java).priority(Priority.NORMAL).build()
                        )
                    }, 300)
                }
            }) {
                it.printStackTrace()
            }
        }
    }

    /**
     * A null result, treated here as a failed fetch, hides the entrance and drops the cached
     * mission list. Otherwise the entrance follows hasUnfinishedMissions.
     */
    private fun loadTaskEntranceState() {
        MissionRepository.fetchUserMissionExist {
            if (it == null) {
                mainPageTaskEntrance.value = false
                missionInfos = null
            } else {
                mainPageTaskEntrance.value = it.hasUnfinishedMissions
                Logger2.info(TAG, "show task entrance " + it.hasUnfinishedMissions)
                missionInfos = it.missionGroupInfo?.missionInfos
            }
        }
    }

    /**
     * Pure delegation; the callback gets the repository result directly.
     */
    override fun reportTaskComplete(
        missionType: Int,
        secondTarget: Long,
        source: Int,
        callback: IDataCallback<SpfMission.TouchMissionReportResp>?
    ) {
        Logger2.info(TAG, "reportTaskComplete,missionType = $missionType,secondTarget = $secondTarget")
        MissionRepository.reportTouchMission(missionType, secondTarget, source, callback)
    }

    /**
     * Nothing is shown when the top activity is not a FragmentActivity. State loss is allowed so
     * showing never throws after onSaveInstanceState.
     */
    override fun showFemaleChatPrizeDialog() {
        val dialog = FemaleChatPrizeDialog()
        (BasicConfig.getTopActivity() as? FragmentActivity)?.let {
            dialog.showAllowingStateLoss(it, "FemaleChatPrizeDialog")
        }
    }

    /**
     * The pending list is copied and cleared before enqueuing. Notices that a condition parks
     * again go into the fresh list for a later call, instead of being appended to the list being
     * replayed.
     */
    override fun showGuideRedBagDelayNeed(baseActivity: BaseActivity) {
        if (pendingNotices.isNotEmpty()) {
            val list = ArrayList(pendingNotices)
            pendingNotices.clear()
            list.forEach { e ->
                if (e != null) {
                    QueueManager.enqueue(
                        DialogTaskBuilder().dialog(TaskRedBagDialog::class.java)
                            .args(buildFinishedNoticeBundle(e)).condition {
                                val exclude = isInExcludedActivity(
                                    BasicConfig.getNotDestroyedTopFragmentActivity()
                                )
                                if (exclude) {
                                    pendingNotices.add(e)
                                }

                                return@condition exclude
                            }.scene(HomeScene::class.java).priority(Priority.NORMAL).build()
                    )
                }
            }
        }
    }

    /**
     * The tip needs four things: an unfinished user-information task, an account not created on
     * the current day, fewer shows than the configured limit, and no show yet on the current day.
     */
    override fun showUserInformationTipNeed(baseActivity: Activity) {
        val userInformationTaskFinished = isUserInformationTaskFinished()
        Logger2.info(TAG, "showUserInformationTipNeed check task $userInformationTaskFinished")
        if (userInformationTaskFinished) return
        val userData = (Axis.getService(IUserService::class.java))?.getCurrentUserInfo()

        //注册一天后再开启弹窗
        val notSameDay = !TimeUtils.isSameDay(System.currentTimeMillis(), userData?.createTime ?: 0)

        //弹窗时间记录逻辑
        val showRecord =
            PreferenceHelper.getInstance().getString(
                "task_user_information_show_record${
                    AccountManager.getCurrentUserId()
                }"
            )
        //下标0为弹窗时间戳，下标1为弹窗次数
        val showTimes = showRecord.split("_").getOrNull(1)?.toIntOrNull() ?: 0
        // Example: stored record "<millis>_2" with a configured limit of 3 gives showTimes 2, and
        // 2 < 3 allows the tip. A record without an underscore gives a count of 0.
        val showDialog = showTimes < getUserInformationTipTime()
        //与上次弹窗不在同一天
        val showRecordTime = showRecord.split("_").getOrNull(0)?.toLongOrNull() ?: 0
        val showByTime = !TimeUtils.isSameDay(System.currentTimeMillis(), showRecordTime)
        // After a show, the record is rewritten as "<now>_<count+1>", so "<millis>_2" becomes
        // "<now>_3" and blocks further tips once the limit is reached.
        if (!userInformationTaskFinished && notSameDay && showDialog && showByTime) {
            (baseActivity as? BaseActivity)?.dialogManager?.enqueue(UserInformationTipDialog())
            PreferenceHelper.getInstance().putString(
                "task_user_information_show_record${
                    AccountManager.getCurrentUserId()
                }", "${System.currentTimeMillis()}_${showTimes + 1}"
            )
        }
        Logger2.info(
            TAG,
            "showUserInformationTipNeed $userInformationTaskFinished $notSameDay $showRecord $showDialog $showByTime"
        )
    }

    private fun hideMainPageTaskEntrance() {
        mainPageTaskEntrance.value = false
    }

    /**
     * Skipped unless unfinished user-information missions are known. Example: missions with ids 1
     * and 2, where 1 is already done, and a notice for id 2. Mission 2 is marked finished, every
     * mission is now done, and hasUserInformationTaskData becomes false.
     */
    private fun updateUserInformationTask(notice: SpfMission.MissionFinishedNotice) {
        if (hasUserInformationTaskData.value == false) return
        val tasks = userInformationTasks.value
        tasks?.missionProgressMsg?.forEach {
            if (it.missionId == notice.missionProgressMsg.missionId) it.isFinish = true
        }
        // The same mutated object is assigned back so the value setter runs again after the
        // in-place isFinish changes.
        userInformationTasks.value = tasks
        hasUserInformationTaskData.value = isAllUserInformationTasksFinished().not()
        Logger2.info(TAG, "upDataUserInformationTask ${hasUserInformationTaskData.value}")
    }

    /**
     * Returns true when the list or the response is null, so missing data counts as all finished.
     */
    private fun isAllUserInformationTasksFinished(): Boolean {
        userInformationTasks.value?.missionProgressMsg?.forEach {
            if (it.isFinish.not()) return false
        }
        return true
    }

    override fun upDataUserInformationTask() {
        loadUserInformationTask()
    }

    /**
     * Also resets taskDataInitialized, so the next initTaskDataNeed fetches both task sources
     * again.
     */
    fun clearTaskData() {
        Logger2.info(TAG, "task data clean")
        mainPageTaskEntrance.value = false
        pendingNotices.clear()
        hasUserInformationTaskData.value = false
        userInformationTasks.value = null
        missionInfos = null
        taskDataInitialized = false
    }

    // 当前页面不适合弹出任务弹窗时返回 true
    private fun isInExcludedActivity(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }

        val loginService = Axis.getService(ILoginService::class.java)
        if (loginService?.isConfirmActivityClass(activity) == true) {
            return true
        }

        val iVideoChatService = Axis.getService(IVideoChatService::class.java)
        // This check ignores the activity: an active 1v1 state excludes every page.
        if (iVideoChatService?.isIn1v1Function() == true) {
            return true
        }

        val chatService = Axis.getService(IIMChatService::class.java)
        if (chatService?.isChatActivity(activity) == true) {
            return true
        }

        val caldeTorService = Axis.getService(ICaldeTorService::class.java)
        if (caldeTorService?.isCaldeTorActivity(activity) == true) {
            return true
        }

        val certificationService = Axis.getService(ICertificationService::class.java)
        // ProfileEditActivity is excluded directly, with no service lookup.
        if (certificationService?.isCertificationActivity(activity) == true || activity is ProfileEditActivity) {
            return true
        }
        // Matched by package prefix of the class name; a class with no canonical name never
        // matches.
        if (activity.javaClass.canonicalName?.startsWith("com.webank.facelight.ui") == true) {
            return true
        }

        return false

    }

    private fun loadUserInformationTask() {
        // Stores the whole response and derives the unfinished flag from it. On failure nothing
        // changes, so earlier values remain.
        MissionRepository.fetchUserInformationMissionInfo(object :
            IDataCallback<SpfMission.GetUserInformationMissionInfoResp> {
            override fun onDataLoaded(result: SpfMission.GetUserInformationMissionInfoResp) {
                userInformationTasks.value = result
                hasUserInformationTaskData.value = result.hasUnFinishMission
                Logger2.info(
                    TAG,
                    "initUserInformationTask(or upData) ${hasUserInformationTaskData.value}"
                )
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {

            }

        })

    }

    private fun getUserInformationTipTime(): Int {
        return taskUserInformationInfo
    }

    override fun hasUserInformationTask(): SafeLiveData<Boolean> {
        return hasUserInformationTaskData
    }

    override fun getUserInformationTasks(): SafeLiveData<SpfMission.GetUserInformationMissionInfoResp?> {
        return userInformationTasks
    }


    /**
     * Returns true when there is no data, or no mission of type 20, so showUserInformationTipNeed
     * shows nothing in those cases.
     */
    private fun isUserInformationTaskFinished(): Boolean {
        return userInformationTasks.value?.missionProgressMsg?.find { it.missionType == 20 }?.isFinish
            ?: true
    }

    /**
     * Flattens the group progress into parcelable dialog models under "openFirstNotice". A null
     * group yields an empty mission list and null titles.
     */
    private fun buildGroupProgressBundle(missionGroupProgress: SpfMission.MissionGroupProgress?): Bundle {
        val bundle = Bundle()
        val missionProgressMsgList =
            arrayListOf<TaskRedBagDialog.Companion.MissionProgressMsg>().apply {
                missionGroupProgress?.missionProgressMsg?.forEach {
                    this.add(TaskRedBagDialog.Companion.MissionProgressMsg(
                        it.missionName,
                        arrayListOf<TaskRedBagDialog.Companion.RewardMsg>().apply {
                            it.missionRewardMsgs?.forEach {
                                this.add(
                                    TaskRedBagDialog.Companion.RewardMsg(
                                        it.showRewardNick,
                                        it.rewardIcon
                                    )
                                )
                            }
                        }
                    ))
                }
            }
        val firstOpenNotice = TaskRedBagDialog.Companion.OpenFirstNotice(
            2,
            missionGroupProgress?.missionGroupName,
            missionProgressMsgList,
            missionGroupProgress?.missionGroupBottomTitle
        )
        bundle.putParcelable("openFirstNotice", firstOpenNotice)
        return bundle
    }

    /**
     * Builds the "taskRedBagOpenNotice" argument used by both the immediate and the replayed
     * red-bag dialogs. A null rewards array yields a null list rather than an empty one.
     */
    private fun buildFinishedNoticeBundle(notice: SpfMission.MissionFinishedNotice?): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(
            "taskRedBagOpenNotice", TaskRedBagDialog.Companion.TaskRedBagOpenNotice(
                1,
                missionName = notice?.missionProgressMsg?.missionName,
                buttonToast = notice?.buttonToast,
                secButtonToast = notice?.secButtonToast,
                jumpUrl = notice?.jumpUrl,
                secJumpUrl = notice?.secJumpUrl,
                showRewardNum = notice?.missionProgressMsg?.missionRewardMsg?.showRewardNum,
                missionId = notice?.missionProgressMsg?.missionId,
                advertisingStrategyType = notice?.advertisingStrategyType,
                missionRewardMsgs = notice?.missionProgressMsg?.missionRewardMsgs?.let {
                    arrayListOf<TaskRedBagDialog.Companion.RewardMsg>().apply {
                        it.forEach {
                            this.add(
                                TaskRedBagDialog.Companion.RewardMsg(
                                    it.showRewardNick,
                                    it.rewardIcon
                                )
                            )
                        }
                    }
                }
            )
        )
        return bundle
    }

}
