/*
 * HomeViewModel holds the home page's state and reacts to app-wide messages received through Sly,
 * which it subscribes to on creation and leaves in onCleared. HomeRepository calls fill LiveData
 * for entrance config, banners and the withdrawal difference, and a non-replaying shared flow for
 * the newbie mission group. Login events reload the config, banners and missions. Logout and
 * kick-out events cancel the periodic pre-masked refresh and clear the cached titles. Server
 * unicasts about missions or masked consumption trigger refetches on background coroutines in
 * viewModelScope, so that work is cancelled when the ViewModel is cleared.
 */
package com.dorvarex.velsanor.home.page.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.HomeNoticeScrollJumpData
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.intervalAction
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.dialogs.FaceMaskLiveInviteRepository
import com.dorvarex.velsanor.home.dialogs.NewbieTaskDialog.Companion.TaskListInfo
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.events.ChargeSucEvent
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.spf.proto.nano.SpfMission

import kotlin.time.DurationUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

import app.account.AccountManager
import app.log3.Logger2
import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import crash.trycatch.TryCatchUtils

class HomeViewModel : ViewModel() {


    /**
     * Holds the loop started by subscribePremaskedInfo. handleUserLogout cancels it, and its
     * isActive state stops a second loop from starting.
     */
    var premaskedInfoJob: Job? = null
    /**
     * Set only by requestUserInfo's async callback, so it stays null until that request succeeds.
     */
    private var userInfo: VelsanorUser.UserInfo? = null

    private var entranceLiveData = SafeLiveData<VelsanorUser.EntranceInfo>()
    private var withdrawalDifferenceLiveData = SafeLiveData<Pair<SpfMission.GetWithdrawalDifferenceResp, Boolean>>()
    /**
     * Only this class posts to it. Observers see an empty list on failure and right after login.
     */
    var indexEntranceLiveData = SafeLiveData<ArrayList<VelsanorUser.EntranceInfo>>()
        private set

    /**
     * Rebuilt by fetchNewbieMissionGroup, which clears it first so repeated refreshes don't add
     * duplicates.
     */
    val taskList = ArrayList<TaskListInfo>()

    var rewardText = ""
    var title = ""
    var withdrawTitle = ""
    var differenceTitle = ""

    /**
     * Must stay declared above newbieMissionSharedFlow, whose initializer reads it. If the two are
     * swapped, this property is still null at that moment.
     */
    private val newbieMissionFlowLazy =
        lazy { MutableSharedFlow<SpfMission.GetRegisterMissionGroupProgressInfoResp>() }

    private val newbieMissionSharedFlow: SharedFlow<SpfMission.GetRegisterMissionGroupProgressInfoResp> =
        getMutableNewbieMissionFlow()

    private fun getMutableNewbieMissionFlow() = newbieMissionFlowLazy.value

    /**
     * The flow has no replay, so a collector only receives groups emitted after it starts
     * collecting.
     */
    val newbieMissionFlow: Flow<SpfMission.GetRegisterMissionGroupProgressInfoResp>
        get() = newbieMissionSharedFlow

    var bannerLiveData: SafeLiveData<ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>>
        private set

    /**
     * requestUserInfo starts at construction. bannerLiveData has no initializer, so it must be
     * assigned here before any use.
     */
    init {
        Sly.subscribe(this)
        requestUserInfo()
        bannerLiveData = SafeLiveData(arrayListOf())
    }

    fun getEntranceData(): SafeLiveData<VelsanorUser.EntranceInfo> = entranceLiveData

    fun getWithdrawalDifferenceData(): SafeLiveData<Pair<SpfMission.GetWithdrawalDifferenceResp, Boolean>> =
        withdrawalDifferenceLiveData

    /**
     * Parses the head line broadcast and only logs the size of its list.
     */
    @MessageBinding
    fun headLineShowBroadcastEvent(event: ServiceBroadcastEvent) {
        // Every broadcast reaches this handler, so only the matching server and function name are
        // parsed.
        if (event.serverName == "velsanorLivePlay" && event.funcName == "headLineShowBroadcast") {
            TryCatchUtils.tryCatch({
                val broadCast = RoomPlayCenter.HeadLineShowBroadCast.parseFrom(event.message)
                Logger2.info(TAG, "received unicast = ${broadCast.headLineList.toList().size}.")
            }, {
                // parse failures are ignored
            })
        }
    }

    /**
     * Shows the unicast's toast and refreshes the pre-masked info.
     */
    @MessageBinding
    fun onMaskedNoConsumeUnicast(event: ServiceUnicastEvent) {

        if (event.serverName == "velsanorLivePlay" && event.funcName == "maskedNoConsumeUnicast") {
            val maskedNoConsumeUnicast = VelsanorLiveplay.MaskedNoConsumeUnicast.parseFrom(event.message)
            if (maskedNoConsumeUnicast != null) {
                Logger2.info(TAG, "onMaskedNoConsumeUnicast $maskedNoConsumeUnicast.")
                ToastWrapUtil.showToast(maskedNoConsumeUnicast.toast)

                // The refresh runs on Dispatchers.Default after the toast is shown.
                viewModelScope.launch(Dispatchers.Default) {
                    HomeRepository.fetchPreMaskedInfo()
                }
            }
        }
    }

    suspend fun fetchWithdrawalTask(): SpfMission.GetWithdrawalTaskResp? {
        return HomeRepository.getNewbieWithdrawalTasks()
    }

    fun observePreMaskedInfo(owner: LifecycleOwner, observer: Observer<VelsanorLiveplay.GetPreMaskedInfoResp>) {
        HomeRepository.preMaskedInfo.observe(owner, observer)
    }
    /**
     * 加载首页配置
     */
    fun loadIndexConfig() {
        HomeRepository.getIndexConfig(object : IDataCallback<VelsanorUser.GetIndexConfigResp> {
            override fun onDataNotAvailable(errorCode: Int, errorMsg: String) {
               // On failure the entrance value becomes null and the index list becomes empty, so
               // observers reset instead of keeping stale data.
               entranceLiveData.postValue(null)
               indexEntranceLiveData.postValue(arrayListOf())
            }

            override fun onDataLoaded(model: VelsanorUser.GetIndexConfigResp) {
                entranceLiveData.postValue(model.entranceInfo)
                // A null list becomes an empty list.
                val list = model.indexEntranceList?.toCollection(ArrayList()) ?: arrayListOf()
                indexEntranceLiveData.postValue(list)
                Logger2.info(TAG, "getIndexConfigReq rightTop AD\uff1a${list.size}")
            }
        })
    }

    /**
     *  请求用户信息
     */
    fun requestUserInfo(): Boolean {
        // Returns true only once the info is cached. Otherwise it starts an async request and
        // returns false from both remaining paths. A failed request leaves userInfo null, so the
        // next call tries again.
        if (userInfo != null) {
            return true;
        }
        Axis.getService(IUserService::class.java)?.apply {
            getUserInfo(AccountManager.getCurrentUserId(), object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }

                override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                    this@HomeViewModel.userInfo = userInfo
                }
            })
        }?.run {
            return false
        }
        return false
    }

    fun initHomeBannerAd() {
        // With a current user id of 0, no banner request is made and the list keeps its previous
        // value.
        if (AccountManager.getCurrentUserId() == 0L) return
        HomeRepository.queryGameplayAndActivityDetails {
            bannerLiveData.postValue(it)
        }
    }

    fun fetchWithdrawalDifference() {
        // Refreshes only when differenceTitle is already non-empty, which fetchNewbieMissionGroup
        // sets in its branch for gender 0. Here the pair carries false, while that branch sends
        // true.
        if (differenceTitle.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Default) {
                val resp = HomeRepository.getWithdrawalDifference() ?: return@launch
                differenceTitle = resp.differenceTitle ?: ""
                withdrawalDifferenceLiveData.setValue(resp to false)
            }
        }
    }

    /**
     * 获取新手任务组
     */
    fun fetchNewbieMissionGroup() {
        viewModelScope.launch(DispatcherManager.defaultDispatcher) {
            // Waits one second before every fetch, including fetches triggered by the
            // mission-finished unicast.
            delay(1000)
            val resp = HomeRepository.fetchNewbieMissionGroup()
            if (resp == null) {
                Logger2.info(TAG, "getNewbieMissionGroup get null resp, ignored.")
                return@launch
            }
            val group = resp.missionGroupProgress
            val list = group.missionProgressMsg ?: arrayOf()
            Logger2.info(TAG, "newbie task list size is ${list.size}.")
            // Keeps only the tasks whose isFinish is false.
            val unfinishedList = list.filterTo(arrayListOf<SpfMission.MissionProgressMsg>()) { !it.isFinish }
            // When there are no tasks, or all are finished (for example 3 of 3), the withdrawal
            // branch runs instead. In that case taskList, the titles and the flow are left
            // untouched.
            if (unfinishedList.isEmpty() || list.isEmpty()) {
                var isMale = false
                // The user counts as male (isMale) when the cached info has gender 0. With no
                // service or no info, isMale stays false.
                Axis.getService(IUserService::class.java)?.let {
                    isMale = it.getCurrentUserInfo()?.gender == 0
                }
                if (isMale) {
                    val resp = HomeRepository.getWithdrawalDifference() ?: return@launch
                    differenceTitle = resp.differenceTitle ?: ""
                    withdrawalDifferenceLiveData.setValue(resp to true)
                } else {
                    // Clearing the title also makes later fetchWithdrawalDifference calls do
                    // nothing.
                    differenceTitle = ""
                }
                return@launch
            }

            // For example, showRewardNum 5 and showRewardUnit "x" give "5x".
            rewardText = group.showRewardNum.toString() + group.showRewardUnit
            title = group.title ?: ""
            withdrawTitle = group.withdrawTitle ?: ""
            taskList.clear()
            taskList.addAll(list.map {
                TaskListInfo(it.missionRewardMsg.showRewardNum, it.missionRewardMsg.showRewardUnit, it.isFinish, it.missionName, it.jumpUrl)
            })
            // Emits after taskList and the titles are set, so collectors can read them. With no
            // collector, the value is dropped.
            getMutableNewbieMissionFlow().emit(resp)

        }
    }


    @MessageBinding
    fun registerUnicast(event: ServiceUnicastEvent) {
        // A finished mission refetches the whole group, which then takes either the task-list path
        // or the withdrawal path.
        if (event.serverName == "spfMission" && event.funcName == "missionFinishedNotice") {
            Logger2.info(TAG, "received mission finished unicast, refresh mission group")
            fetchNewbieMissionGroup()
        }
    }

    /**
     * 初始化用户登出
     */
    fun handleUserLogout() {
        Logger2.info(TAG, "handleUserLogout")
        // Cancelling lets a later subscribePremaskedInfo call start a fresh loop.
        if (premaskedInfoJob?.isActive.isTrueValue()) {
            premaskedInfoJob?.cancel()
        }
        // Only these strings are reset. LiveData values and taskList keep their contents.
        withdrawTitle = ""
        rewardText = ""
        title = ""
        differenceTitle = ""
    }

    /**
     * Login===>onLoginSuccessEvent
     */
    fun handleUserLogin() {
        Logger2.info(TAG, "handleUserLogin")
        // Empties the list right away so the previous user's entries are not shown while
        // loadIndexConfig is pending.
        indexEntranceLiveData.setValue(ArrayList())
        loadIndexConfig()
        initHomeBannerAd()
        FaceMaskLiveInviteRepository.resetShowCount()
        fetchNewbieMissionGroup()
    }

    /**
     * 用户充值成功 更新数据
     */
    fun handleUserChargeSuc() {
        Logger2.info(TAG, "handleUserChargeSuc")
        viewModelScope.launch(Dispatchers.Default) {
            HomeRepository.fetchPreMaskedInfo()
        }
    }

    /**
     * Refreshes the pre-masked info at a 2 minute interval while the job is active.
     */
    fun subscribePremaskedInfo() {
        // Prevents a second interval loop while one is already running.
        if (premaskedInfoJob?.isActive.isTrueValue()) {
            Logger2.info(TAG, "pre masked info job has been activated. ignored.")
            return
        }
        // The interval flow is launched into this coroutine's scope, so cancelling
        // premaskedInfoJob also stops the two-minute fetch loop.
        premaskedInfoJob = viewModelScope.launch(Dispatchers.Default) {
            intervalAction(2L, DurationUnit.MINUTES) {
                HomeRepository.fetchPreMaskedInfo()
            }.flowOn(Dispatchers.Default).launchIn(this)
        }
        // launch starts eagerly by default, so this start call returns without effect.
        premaskedInfoJob?.start()
        Logger2.info(TAG, "subscribePremaskedInfo. job status ${premaskedInfoJob?.isActive.isTrueValue()}")

    }

    /**
     * 打开首页滚动公告跳转
     */
    fun openHomeNoticeJump() {
        // Any exception from reading the config or handling the URI is swallowed. A jump happens
        // only when the config exists, is open and has a non-empty jump_uri.
        try {
            val configV2 = AppConfigV2.get2(AppConfigKey.HOME_NOTICE_SCROLL_JUMP, HomeNoticeScrollJumpData::class.java)
            if (configV2 != null && configV2.open && configV2.jump_uri.isNotEmpty()) {
                Axis.getService(IUriService::class.java)?.handlerUri(configV2.jump_uri)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * A kick-out gets the same cleanup as a normal logout.
     */
    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        handleUserLogout()
    }

    @MessageBinding
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        handleUserLogin()
    }

    @MessageBinding
    fun onLogoutSuccessEvent(event: LogoutEvent) {
        handleUserLogout()
    }

    @MessageBinding
    fun onnUserChargeSuc(event: ChargeSucEvent) {
        handleUserChargeSuc()
    }

    override fun onCleared() {
        Logger2.info(TAG, "onCleared")
        // Pairs with the subscribe in init, so the bus stops delivering events to a cleared
        // instance.
        Sly.unsubscribe(this)
    }

    companion object {

        val TAG = "HomeViewModel"
    }
}
