/*
 * Backs the IM session list screen by holding the state the screen observes: paged session lists,
 * banner, recent visitors, group entry, ads, tips and dialog triggers. The constructor subscribes
 * to the Sly bus and `onCleared` unsubscribes, so server unicasts and login events reach
 * `onServiceUnicast` and the other `@MessageBinding` handlers only while the ViewModel is alive.
 * Session lists come from `Pager` flows whose items pass to the submitter objects. The last
 * `PagingData` is kept in `pagingData`, so `updateIntimateSessionListData` can re-filter it
 * without querying again. Most fetches are throttled by timestamps kept either in fields (reset
 * per instance) or in preferences (kept across launches).
 */
package com.dorvarex.velsanor.im.ui.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.velsanor.proto.imdock.nano.Imdock
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.velsanor.proto.svc.implay.nano.Implay
import com.dorvarex.velsanor.event.LocalLogoutMessage
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.AntiFraudTip
import com.dorvarex.velsanor.framework.kv.KvPreferences
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.entity.VipGuideConfig
import com.dorvarex.velsanor.im.impl.VipGuideRepository
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.im.ui.dialog.SpecialFateDialog
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.ui.session.data.IMBannerData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData
import com.dorvarex.velsanor.im.ui.session.data.VisitRecordData
import com.dorvarex.velsanor.im.ui.session.holder.SessionAdItemHolder
import com.dorvarex.velsanor.im.ui.unresponsechecktimer.IMTabConfig
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.norvino.voicegroup.api.IGroupChatConfigureService
import app.diff.GroupChatSquareData
import app.diff.CustomerServiceData
import app.family.FamilySession
import app.account.AccountManager
import app.prefs.CommonPrefs
import app.log3.Logger2
import tv.athena.core.axis.Axis
import events.LoginSuccessEvent
import events.LogoutEvent
import message.ServiceUnicastEvent
import app.profile.info.isVipLevel
import app.profile.info.isCurrentUserMale
import crash.trycatch.TryCatchUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import tv.athena.util.pref.CommonPref

class ChatSessionListViewModel : ViewModel() {
    /**
     * Holds the collector started by `getIntimateSessionListData`, which cancels it before
     * starting a new one so only one intimate pager feeds the list.
     */
    var intimateSessionJob: Job? = null
    /**
     * In-memory time of the last non-null masked-user response. `checkMaskedUserInfo` refuses a
     * new fetch within 1 s (debug) or 60 s of it, apart from the persisted per-day interval.
     */
    var lastChosenMaskedUserTime: Long = 0
    private var sessionListJob: Job? = null
    /**
     * Written only by `switchIsOrderByIntimate`. It is true when the caller passes true or when
     * `orderByIntimateLiveData` holds true.
     */
    var isOrderByIntimate : Boolean = false
        private set
    /**
     * Chooses whether `updateIntimateSessionListData` publishes the filtered or the raw cached
     * `pagingData`.
     */
    private var intimateListEnabled: Boolean = false
    /**
     * Loaded on the first `checkVipTopSession` call and kept afterwards.
     * `showSessionTopTipsDialog` reads its per-day limit from here, so it stays null until that
     * first load.
     */
    private var vipGuideConfig : VipGuideConfig? = null

    //用于缓存当前使用的pagingData，方便切换会话列表配置
    var pagingData: PagingData<SessionWithUsers>? = null
    //缓存会话广告上次请求时间
    private var lastFetchAdTime = 0L
    //缓存广告是否已经上报过
    var fakeAdShown = false

    //会话广告两次请求的最小间隔
    private val adFetchIntervalMillis = 5 * 60 * 1000L

    val userIdLiveData : SafeLiveData<Long> = SafeLiveData()

    val intimateSessionListLiveData : SafeLiveData<PagingData<SessionWithUsers>> = SafeLiveData()

    //IM页banner
    val bannerLiveData : SafeLiveData<IMBannerData> = SafeLiveData()

    val initFlagLiveData : SafeLiveData<Boolean> = SafeLiveData(false)

    //最近访客
    val visitRecordLiveData : SafeLiveData<VisitRecordData> = SafeLiveData(VisitRecordData("", 0, emptyArray()))

    //进群入口
    val groupChatEnterLiveData : SafeLiveData<GroupChatSquareData> = SafeLiveData(GroupChatSquareData(false))

    //未回复卡片
    private var unresponseData = UnresponseData(false, 0)

    //会话列表
    val sessionListLiveData : SafeLiveData<PagingData<SessionWithUsers>?> = SafeLiveData()

    //存放所有user到map
    internal val userMap : MutableMap<Long , User> = linkedMapOf()

    //只看未读
    val unReadOnlyLiveData : SafeLiveData<Boolean> = SafeLiveData(false)

    //服务端下发的会话广告数据
    val fakeAdLiveData: SafeLiveData<SessionAdItemHolder.Companion.SessionAdData> = SafeLiveData()

    //亲密列表展示的用户状态
    val intimateUserStatuses = arrayOf(0, 2)

    //按亲密度排序
    val orderByIntimateLiveData: SafeLiveData<Boolean> = SafeLiveData(false)

    //亲密度会话列表长度
    val intimateCountLiveData: SafeLiveData<Int> = SafeLiveData()

    /**
     * Posted from the IO coroutine in `checkMaskedUserInfo` for every non-null response, including
     * ones with empty content.
     */
    val maskedUserInfoLiveData : SafeLiveData<VelsanorLiveplay.CheckMaskedUserInfoResp> = SafeLiveData()

    /**
     * Set from the callback of `queryHighPotentialEntrance`.
     */
    val highPotentialLiveData : SafeLiveData<Boolean> = SafeLiveData()

    /**
     * Set on the main dispatcher by `showSessionTopTipsDialog` when the per-day limit allows
     * another show.
     */
    val vipTopGuideLiveData : SafeLiveData<VipGuideRepository.VipSessionTopGuideInfo> = SafeLiveData()

    /**
     * Receives a wrapped customer-service response; null responses are not posted.
     */
    val customerServiceLiveData : SafeLiveData<CustomerServiceData> = SafeLiveData()

    /**
     * Set only when the tab-tip response has `show` true.
     */
    val imTabTipLiveData : SafeLiveData<Implay.GetImTabTipResp> = SafeLiveData()

    val promptLiveData : SafeLiveData<Boolean> = SafeLiveData()

    val showTipLiveData : SafeLiveData<Boolean> = SafeLiveData()

    /**
     * Set true at most once per user account, once the total recharge reaches the configured
     * threshold.
     */
    val antiFraudLiveData : SafeLiveData<Boolean> = SafeLiveData()

    /**
     * True when the current user's IM price is exactly 0. Written both by the price unicast and by
     * `querySelfCharges`.
     */
    val selfChargesLiveData : SafeLiveData<Boolean> = SafeLiveData()

    /**
     * Reset to 0 on logout so the next `updateIntimateSessionUserLoginStatus` call is not held
     * back by the previous account's throttle.
     */
    private var lastSyncIntimateLoginTime = 0L

    /**
     * MMKV store named after TAG, opened on first use. It keeps the per-user timestamp of the last
     * IM tab tip fetch.
     */
    private val kvStore : KvPreferences by lazy {
        MMKVFetcher.getStore(TAG, 0)
    }

    companion object {
        private const val TAG = "ChatSessionListViewModel"
    }

    //记录所有的极品推荐缘分uid
    private val excellentRecommendUids = arrayListOf<Long>()
    /**
     * `showSpecialFateDialogNeed` posts through this handler so the queue pop and dialog creation
     * run on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Restores the saved ordering flag from preferences. If `CommonPrefs.getInstance()` is null,
     * the LiveData gets null, which `switchIsOrderByIntimate` treats as not ordered by intimacy.
     */
    init {
        Sly.subscribe(this)
        orderByIntimateLiveData.value = CommonPrefs.getInstance()?.getBoolean("isOrderByIntimate", false)
    }

    /**
     * Unsubscribing here pairs with the subscribe in init, so the bus stops delivering events to a
     * cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
    }

    /**
     * After each login, guard relations are fetched again from page 1 and the anti-fraud check is
     * re-armed for the new account.
     */
    @MessageBinding
    fun onLoginEvent(event: LoginSuccessEvent) {
        initGuardRelation()
        needAntiFraudCheck = true
    }

    /**
     * Clears pending recommended uids so they do not carry over into another account's session.
     */
    @MessageBinding
    fun onLocalLogoutEvent(event: LocalLogoutMessage) {
        excellentRecommendUids.clear()
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        lastSyncIntimateLoginTime = 0L
    }

    /**
     * Routes each unicast by its `serverName` and `funcName` pair. The checks are separate `if`
     * blocks, so each block tests the event independently. Parse errors in the try blocks are
     * logged and do not affect the other handlers.
     */
    @MessageBinding(scheduler = 0)
    fun onServiceUnicast(event: ServiceUnicastEvent) {
        if (event.serverName == "velsanorNotice" && event.funcName == "updateUserIntimacyUnicast") {
            try {
                val rsp = VelsanorNotice.UpdateUserIntimacyUnicast.parseFrom(event.message)
                Logger2.info(TAG, "updateUserIntimacyUnicast,rsp:$rsp")
                // A response without `userIntimacy` is ignored. Otherwise the repository write
                // runs on IO.
                rsp?.userIntimacy?.run {
                    viewModelScope.launch(Dispatchers.IO){
                        IMDataRepository.updateUserIntimacy(this@run)
                    }
                }
            } catch (ex: Exception){
                Logger2.errorFormatWithThrowable(TAG, "parse BelriBexUnicast fail", ex)
            }
        }
        if (event.serverName == "velsanorNotice" && event.funcName == "excellentRecommendUniCast") {
            try {
                val rsp = VelsanorNotice.ExcellentRecommendUniCast.parseFrom(event.message)
                Logger2.info("ChatBusinessViewModel", "excellentRecommendUniCast $rsp")
                if (rsp != null) {
                    // The uid is queued before the top activity is checked. If the main activity
                    // is not on top, the uid stays queued and is shown by a later call, which
                    // takes one uid per call.
                    excellentRecommendUids.add(rsp.uid)

                    ActivityStack.getTopActivity()?.run {
                        val homeService = Axis.getService(IHomeService::class.java)
                        if (homeService != null && homeService.isMainActivityClass(this)) {
                            showSpecialFateDialogNeed(this)
                        }
                    }
                }
            } catch (ex: Exception) {
                Logger2.errorFormatWithThrowable(TAG, "parse excellentRecommendUniCast fail", ex)
            }
        }

        if (event.serverName == "renleRaRelation" && event.funcName == "guardStatusUpdateUnicast") {
            try {
                val rsp = Guard.GuardStatusUpdateUnicast.parseFrom(event.message)
                rsp?.let {
                    Logger2.info("ChatBusinessViewModel", "guardStatusUpdateUnicast $rsp")
                    val list = ArrayList<Long>()
                    // Only the other party's uid is kept from the pair. If neither side matches
                    // the current user, the update runs with an empty list.
                    val selfUid = AccountManager.getCurrentUserId()
                    if (rsp.uid == selfUid) {
                        list.add(rsp.targetUid)
                    } else if (rsp.targetUid == selfUid) {
                        list.add(rsp.uid)
                    }
                    IMDataRepository.upDataGuardStatus(list, true)
                }
            } catch (ex: Exception) {
                Logger2.errorFormatWithThrowable(TAG, "parse guardStatusUpdateUnicast fail", ex)
            }
        }
        // This unicast carries no payload that is read here; it only triggers a fresh fetch of the
        // group entry flag.
        if (event.serverName == "renleRaImPlay" && event.funcName == "familyEntranceRefreshUnicast") {
            //进群入口刷新
            initGroupChatEnter()
        }

        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            //充值了，增加分析是否需要弹弹窗
            Logger2.info(TAG, "has recharge behave check show anit fraud tip")
            // Re-arms the check, so the next `checkNeedToShowAntiFraudTipDialog` call queries the
            // recharge total again.
            needAntiFraudCheck = true
        }

        if (event.serverName == "renleRaImdock" && event.funcName == "updateImPriceUnicast") {
            Logger2.info(TAG, "updateImPriceUnicast")
            val rsp = Imdock.UpdateImPriceUnicast.parseFrom(event.message)
            if(rsp != null){
                Logger2.info(TAG, "updateImPriceUnicast $rsp")
                // Price updates for other users are ignored. For the current user, only a price of
                // exactly 0 sets the flag true.
                if(rsp.uid == AccountManager.getCurrentUserId()){
                    selfChargesLiveData.value = rsp.imPrice == 0
                }
            }
        }
    }

    /**
     * Takes uids first-in, first-out: the first queued uid is removed inside the posted block. It
     * is removed even when the context is not a `BaseActivity`, in which case that uid gets no
     * dialog. The dialog's chat callback opens `ChatActivity` for the removed uid, and
     * `showDialogInQueue` decides when the dialog appears.
     */
    private fun showSpecialFateDialogNeed(context: Context) {
        mainHandler.post {
            val firstOption = excellentRecommendUids.getOrNull(0)
            if(firstOption == null){
                return@post
            }
            excellentRecommendUids.remove(firstOption)
            val activity = context as? BaseActivity
            if(activity == null){
                return@post
            }
            val dialog = SpecialFateDialog()
            dialog.setGotoChatCallback {
                ChatActivity.launch(context, firstOption, ChatFrom.SPECIAL_FATE)
            }
            activity.showDialogInQueue(dialog)
        }
    }

    /**
     * Starts true so the first check after creation runs. Login and recharge unicasts set it back
     * to true.
     */
    private var needAntiFraudCheck = true
    /**
     * The full preference key is this prefix followed by the current uid, so the "already shown"
     * flag is kept per account.
     */
    private val spKeyPrefix = "sp_show_anit_frand_tip_"

    /**
     * The config is read once per ViewModel. When it is null, the threshold used in the check
     * becomes 0.
     */
    private val antiFraudTipLazy : AntiFraudTip? by lazy {
        AppConfigV2.getObject(AppConfigKey.ANTI_FRAUD_TIP_CONFIG, AntiFraudTip::class.java)
    }

    fun queryHighPotentialEntrance(){
        ChatRepository.queryHighPotentialEntrance {
            highPotentialLiveData.value = it
        }
    }

    /**
     * Runs only when the current user's gender is 0. A missing service or user info also returns,
     * because null is not 0. Two throttles follow. The first is the persisted interval since the
     * last non-empty result; for example, a 30-minute config gives 1,800,000 ms, so a result saved
     * 10 minutes ago (600,000 ms) returns early. The second is the short in-memory window since
     * the last response.
     */
    fun checkMaskedUserInfo() {
        val userService = Axis.getService(IUserService::class.java)
        if (userService?.getCurrentUserInfo()?.gender != 0) {
            Logger2.info(TAG, "only female fetch masked user.")
            return
        }
        val now = System.currentTimeMillis()
        val lastShowTime = CommonPrefs.getInstance()?.getLong("key_masked_user_info_time", 0L) ?: 0L
        val interval = getMaskedUserFetchInterval()
        val delta = now - lastShowTime
        val checkInterval = if(AppContextUtil.isDebug) 1000 else 60 * 1000
        Logger2.info(TAG, "checkMaskedUserInfo fetchMaskedUserInterval = $interval, lastChosenMaskedUserTime = $lastShowTime,delta $delta.")

        if (delta < interval) {
            Logger2.info(TAG, "not the right time to alert, fetchMaskedUserInterval = ${interval}lastChosenMaskedUserTime = $lastShowTime")
            return
        }

        if(now - lastChosenMaskedUserTime < checkInterval){
            Logger2.info(TAG, "checkMaskedUserInfo not now, ignored.")
            return
        }

        // `lastChosenMaskedUserTime` is refreshed for every non-null response. The persisted time
        // is written only when content is non-empty, so an empty answer blocks fetches for the
        // short window but does not start the long interval.
        viewModelScope.launch(Dispatchers.IO) {
            val info = ChatRepository.checkMaskedUserInfo()
            if (info != null) {
                lastChosenMaskedUserTime = System.currentTimeMillis()
                maskedUserInfoLiveData.postValue(info)
                if (info.content.isNotEmpty()) {
                    CommonPrefs.getInstance()?.putLong("key_masked_user_info_time", lastChosenMaskedUserTime)
                }
            }
        }
    }

    /**
     * Converts configured minutes to milliseconds. The default is 24 × 60 = 1440 minutes, giving
     * 86,400,000 ms (one day). The product is an Int, so it stays in range only for values up to
     * 35,791 minutes.
     */
    private fun getMaskedUserFetchInterval(): Int {
        val config = AppConfigV2.getObject(AppConfigKey.IM_TAB_CONFIG, IMTabConfig::class.java)
        val time = config?.maskedUserInfoInterval ?: 24 * 60
        return time * 60 * 1000
    }

    private var deleteInProgress = false
    /**
     * While `deleteInProgress` is true, calls return at once. With a non-null timeout config, the
     * four rule queries run one after another on IO. Their results are joined and deleted in a
     * single repository call. A session matched by more than one rule appears once per match in
     * the joined list.
     */
    fun checkDeleteSession(isFromDialog: Boolean) {
        Logger2.info(TAG, "checkDeleteSession:$isFromDialog")
        if (deleteInProgress) {
            return
        }
        deleteInProgress = true

        val config = AppConfigV2.getObject(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
        if (config != null) {
            Logger2.info(TAG, "checkDeleteSession = $config")
            TryCatchUtils.tryCatch({
                viewModelScope.launch(Dispatchers.IO) {
                    val time = System.currentTimeMillis()

                    val notReceiveReplySessions = deleteNotReceiveReplySessions(config)

                    val meNotReplySession = deleteMeNotReplySessions(config)

                    val timeoutSessions = deleteTimeoutSessions(config)

                    val tooLowSessions = deleteTooLowSessions(config)

                    val sessions = notReceiveReplySessions + meNotReplySession + timeoutSessions + tooLowSessions
                    if (sessions.isNotEmpty()) {
                        IMDataRepository.deleteSessions(sessions)
                    } else {
                        Logger2.info(TAG, "checkDeleteSession nothing.")
                    }
                    Logger2.info(TAG, "checkDeleteSession finish in ${System.currentTimeMillis() - time}ms, isFromDialog:$isFromDialog.")
                }
            })
        }
    }

    /**
     * Returns an empty list when this rule is disabled. Otherwise it returns sessions with no
     * reply received for the configured number of minutes.
     */
    internal suspend fun deleteNotReceiveReplySessions(config: TimeoutSessionConfig): List<Session> {
        if (!config.deleteNotReceiveReplyEnable) return arrayListOf()
        Logger2.info(TAG, "checkDeleteSession notReceiveReplySessions minute:${config.deleteNotReceiveReplyMinute}")
        val notReceiveReplySessions = IMDataRepository.getLongTimeNotReceiveReplySessions(config.deleteNotReceiveReplyMinute)
        Logger2.info(TAG, "checkDeleteSession notReceiveReplySessions size ${notReceiveReplySessions.size}")
        return notReceiveReplySessions
    }

    /**
     * Returns an empty list when disabled. Otherwise it returns match sessions the current user
     * has not replied to within the configured minutes.
     */
    internal suspend fun deleteMeNotReplySessions(config: TimeoutSessionConfig): List<Session> {
        if (!config.deleteMeNotReplyMatchEnable) return arrayListOf()
        Logger2.info(TAG, "checkDeleteSession deleteMeNotReply minute:${config.deleteMeNotReplyMatchMinute}")
        val meNotReply = IMDataRepository.getLongTimeNotReplyMatchSessions(config.deleteMeNotReplyMatchMinute)
        Logger2.info(TAG, "checkDeleteSession deleteMeNotReply size ${meNotReply.size}")
        return meNotReply
    }

    /**
     * Returns an empty list when disabled. It passes both the general timeout minutes and the
     * intimacy floor to the repository. A null repository result is turned into an empty list.
     */
    internal suspend fun deleteTooLowSessions(config: TimeoutSessionConfig): List<Session> {
        if (!config.deleteBelowIntimacyEnable) return arrayListOf()
        Logger2.info(TAG, "checkDeleteSession deleteTooLowSession intimacy:${config.deleteBelowIntimacy}")
        val result = IMDataRepository.getTooLowIntimacySessions(config.timeoutMinute, config.deleteBelowIntimacy)
        Logger2.info(TAG, "checkDeleteSession deleteTooLowSession size:${result?.size}")
        return result ?: arrayListOf()
    }

    /**
     * Returns an empty list when disabled. It passes both the long-time minutes and the intimacy
     * value to the repository, so the filtering by both happens there.
     */
    internal suspend fun deleteTimeoutSessions(config: TimeoutSessionConfig): List<Session> {
        if (!config.deleteLongTimeSessionEnable) return arrayListOf()
        Logger2.info(TAG, "checkDeleteSession deleteTimeoutSessions minute:${config.deleteLongTimeMinute}")
        val timeoutSessions = IMDataRepository.getTimeoutSessions(config.deleteLongTimeMinute, config.deleteLongTimeIntimacy)
        Logger2.info(TAG, "checkDeleteSession deleteTimeoutSessions size ${timeoutSessions.size}")
        return timeoutSessions
    }

    /**
     * 更新亲密会话列表内用户的登录状态
     */
    fun updateIntimateSessionUserLoginStatus(){
        // The throttle window is the configured value in seconds times 1000. For example, 180
        // gives 180,000 ms, so a call within 3 minutes of the previous sync returns without
        // querying.
        if(System.currentTimeMillis() - lastSyncIntimateLoginTime < (AppConfigV2.getInt(AppConfigKey.SYNC_INTIMATE_SESSION_USER_STATUS)) * 1000){
            Logger2.info(TAG, "updateIntimateSessionUserLoginStatus请求太频繁了，3分钟内最多同步一次")
            return
        }
        // The timestamp is set before the coroutine starts, so a failed query still blocks retries
        // until the window passes.
        lastSyncIntimateLoginTime = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            val limit = AppConfigV2.getInt(AppConfigKey.SYNC_INTIMATE_USER_LOGIN_STATUS_LIMIT)
            // Sessions without a user are dropped before `take(limit)`, so the limit counts only
            // sessions that have a user. `queryUserLoginStatus` then splits these users into
            // requests of at most 20.
            queryUserLoginStatus(IMDataRepository.getIntimateSessionList().filter { it.user != null }.take(limit).map { it.user!! }.toMutableList())
        }
    }

    /**
     * Remaining page budget for the guard-me list. Each request issued lowers it by one, and an
     * empty successful page sets it to 0.
     */
    var guardMeRemainingPages = 3
    /**
     * Next page index for the guard-me list. It is reset to 1 by `initGuardRelation`.
     */
    private var guardMePageIndex = 1
    /**
     * Remaining page budget for the me-guard list. It is consumed only after the guard-me budget
     * reaches 0.
     */
    var meGuardRemainingPages = 3
    /**
     * Next page index for the me-guard list.
     */
    private var meGuardPageIndex = 1

    /**
     * 拉取守护关系
     */
    fun initGuardRelation() {
        // Both page indexes restart at 1 on each call. Gender 1 gets 5 guard-me pages and 1
        // me-guard page, and everyone else gets the reverse. At 40 uids per page, the larger side
        // covers up to 200 uids.
        guardMePageIndex = 1
        meGuardPageIndex = 1
        if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == 1) {
            guardMeRemainingPages = 5
            meGuardRemainingPages = 1
        } else {
            guardMeRemainingPages = 1
            meGuardRemainingPages = 5
        }
        Logger2.info(TAG, "start syncGuardRelation")
        syncGuardRelationInner()
    }

    /**
     * Issues one request per call, guard-me pages first and then me-guard pages. Each request's
     * success callback calls this method again to fetch the next page. An empty page sets that
     * side's budget to 0, which moves the chain to the other list. A failed request ends the
     * chain. The counters are advanced right after the request is issued, and the next page index
     * relies on that happening before the callback.
     */
    private fun syncGuardRelationInner(){
        if (guardMeRemainingPages > 0) {
            ChatRepository.queryGuardRankList(IIMChatService.GuardRank.GUARDME, guardMePageIndex, 40) { success, guardMeInfos, _, _ ->
                if (success) {
                    if (guardMeInfos.isNotEmpty()) {
                        IMDataRepository.upDataGuardStatus(ArrayList(guardMeInfos.map { it.uid }), true)
                    } else {
                        guardMeRemainingPages = 0
                    }

                    syncGuardRelationInner()
                }
            }
            guardMeRemainingPages--
            guardMePageIndex++
        } else if (meGuardRemainingPages > 0) {
            ChatRepository.queryGuardRankList(IIMChatService.GuardRank.MEGUARD, meGuardPageIndex, 40) { success, meGuardInfos, _, _ ->
                if (success) {
                    if (meGuardInfos.isNotEmpty()) {
                        IMDataRepository.upDataGuardStatus(ArrayList(meGuardInfos.map { it.uid }), true)
                    } else {
                        meGuardRemainingPages = 0
                    }

                    syncGuardRelationInner()
                }
            }
            meGuardRemainingPages--
            meGuardPageIndex++
        }
        Logger2.info(TAG, "start syncGuardRelationInner")
    }

    /**
     * Queries login status in slices of 20 and requests each next slice from the previous
     * request's callback. For example, 45 users become requests of 20, 20 and 5. An empty list
     * returns without any request.
     */
    internal fun queryUserLoginStatus(userList : List<User>) {
        Logger2.info(TAG, "queryUserLoginStatus 分页查询${userList.size}")
        val limitedList = if(userList.size > 20){
            userList.subList(0, 20)
        } else if(userList.isEmpty()){
            return
        }else {
            userList
        }
        ChatRepository.queryUserLoginStatus(limitedList.map { it.uid }.toLongArray()){
            //查完当前页后继续查询剩余用户
            if (userList.size > limitedList.size) {
                queryUserLoginStatus(userList.subList(limitedList.size, userList.size))
            }
        }
    }

    /**
     * Builds a pager with the configured page size, prefetch distance 4 and no placeholders. Items
     * without a user are filtered out, and `cachedIn` shares the pages within viewModelScope.
     * `collectLatest` abandons work on an older `PagingData` as soon as a newer one arrives, then
     * hands the data to `SessionListSubmitter`.
     */
    fun getSessionListData() {
        // The previous collector is cancelled so only one Pager feeds the list at a time.
        sessionListJob?.cancel()
        sessionListJob = viewModelScope.launch {
            Logger2.info(TAG, "getIntimateSessionListData start $isOrderByIntimate")
            val pageSize = AppConfigV2.getInt(AppConfigKey.PAGING_QUERY_SIZE)
            Pager(PagingConfig(pageSize = pageSize, prefetchDistance = 4, enablePlaceholders = false)) {
                SessionPagerSourceFactory(this@ChatSessionListViewModel)()
            }.flow
                .flowOn(DispatcherManager.dbQueryDispatcher)
                .map { data -> data.filter { it.user != null } }
                .cachedIn(viewModelScope)
                .distinctUntilChanged()
                .collectLatest {
                    SessionListSubmitter(this@ChatSessionListViewModel)(it)
                }
        }
    }

    /**
     * Does nothing while there is no current user info, and in that case the previous collector
     * keeps running. Otherwise it uses the same pipeline as `getSessionListData`, built on the
     * intimate pager factory and `IntimateSessionListSubmitter`.
     */
    fun getIntimateSessionListData() {
        if (Axis.getService(IUserService::class.java)?.getCurrentUserInfo() != null) {
            intimateSessionJob?.cancel()
            intimateSessionJob = viewModelScope.launch {
                Logger2.info(TAG, "getIntimateSessionListData start $isOrderByIntimate")
                val pageSize = AppConfigV2.getInt(AppConfigKey.PAGING_QUERY_SIZE)
                Pager(PagingConfig(pageSize = pageSize, prefetchDistance = 4, enablePlaceholders = false)) {
                    IntimateSessionPagerFactory(this@ChatSessionListViewModel)()
                }.flow
                    .flowOn(DispatcherManager.dbQueryDispatcher)
                    .map { data -> data.filter { it.user != null } }
                    .cachedIn(viewModelScope)
                    .distinctUntilChanged()
                    .collectLatest {
                        IntimateSessionListSubmitter(this@ChatSessionListViewModel)(it)
                    }
            }
        }
    }

    /**
     * Counts on the DB dispatcher and delivers the result with `postValue`, since the coroutine is
     * not on the main thread.
     */
    fun getIntimateSessionUserCount() {
        Logger2.info(TAG, "getIntimateSessionUserCount")
        viewModelScope.launch(DispatcherManager.dbQueryDispatcher) {
            val count = IMDataRepository.getIntimateSessionListCount()
            Logger2.info(TAG, "getIntimateSessionUserCount count $count")
            intimateCountLiveData.postValue(count)
        }
    }

    /**
     * Stores the flag, then republishes the cached paging data at once so the list reflects the
     * new setting.
     */
    fun setIntimateListEnabled(enabled : Boolean){
        intimateListEnabled = enabled
        updateIntimateSessionListData()
    }

    //开启时只展示对我可见且状态符合的用户会话
    internal fun updateIntimateSessionListData() {
        // Keeps an item only if the user is not marked invisible to the current user and the user
        // status is 0 or 2. A missing invisible record passes. A missing user fails, because
        // `contains(null)` is false. When `pagingData` is null, the list LiveData also becomes
        // null.
        if (intimateListEnabled) {
            sessionListLiveData.value = pagingData?.filter { users ->
                users.invisibleRecord?.isInvisible2Me != 1 &&
                        intimateUserStatuses.contains(users.user?.userStatus)
            }
        } else {
            sessionListLiveData.value = pagingData
        }
    }

    /**
     * Because of the OR with the stored flag, passing false cannot turn ordering off while
     * `orderByIntimateLiveData` is true. A supplied session is written back through
     * `updateSessions`.
     */
    fun switchIsOrderByIntimate(orderByIntimate: Boolean, session: Session? = null) {
        isOrderByIntimate = orderByIntimate || orderByIntimateLiveData.value == true
        if (session != null) {
            IMDataRepository.updateSessions(arrayOf(session))
        }
        Logger2.info(TAG, "switchIsOrderByIntimate $orderByIntimate isOrderByIntimate$isOrderByIntimate")
    }

    /**
     * `markAllSessionsRead` runs on IO, and the callback is invoked on the main dispatcher only
     * after it returns.
     */
    fun markAllRead(callback: (() -> Unit)?) {
        Logger2.info(TAG, "markAllRead")
        viewModelScope.launch(Dispatchers.IO) {
            markAllSessionsRead {}
            withContext(Dispatchers.Main) {
                callback?.invoke()
            }
        }
    }

    /**
     * Senior VIP users are skipped. Otherwise the guide must be enabled and the last guide info
     * must have a non-zero target uid and intimacy of at least the configured value, default 20.
     * The info is cleared before the async session lookup, so each guide is used once even if no
     * session exists for that uid.
     */
    fun checkVipTopSession() {
        Logger2.info(TAG, "checkVipTopSession")
        if (vipGuideConfig == null) {
            vipGuideConfig = AppConfigV2.getObject(AppConfigKey.VIP_GUIDE_CONFIG, VipGuideConfig::class.java)
        }
        if (isVipLevel(UserVipLevel.SENIOR)) {
            return
        }
        if (vipGuideConfig?.session_top_guide_enable == true) {
            val info = VipGuideRepository.lastGuideInfo ?: return
            val targetUid = info.targetUid
            val intimacyValue = info.intimacyValue
            if (targetUid == 0L) {
                return
            }
            Logger2.info(TAG, "checkVipTopSession intimacyValue:$intimacyValue")
            if (intimacyValue < (vipGuideConfig?.session_top_guide_intimacy ?: 20)) {
                return
            }
            VipGuideRepository.clearLastGuideInfo()
            Logger2.info(TAG, "checkVipTopSession targetUid:$targetUid intimacyValue:$intimacyValue")
            viewModelScope.launch(Dispatchers.IO) {
                if (IMDataRepository.getSessionByUid(targetUid) != null) {
                    showSessionTopTipsDialog(info)
                }
            }
        }
    }

    //每天首次直接展示，之后按配置的每日次数展示
    internal fun showSessionTopTipsDialog(info: VipGuideRepository.VipSessionTopGuideInfo) {
        val dateKey = String.format("MSG_SESSION_TOP_GUIDE_SHOW_DATETIME_%s", AccountManager.getCurrentUserId().toString())
        val lastShowTime = CommonPref.instance().getLong(dateKey, 0L)
        val now = System.currentTimeMillis()
        val isSameDay = TimeUtils.isSameDay(lastShowTime, now)
        val countKey = String.format("MSG_SESSION_TOP_GUIDE_SHOW_TIME_%s", AccountManager.getCurrentUserId().toString())
        Logger2.info(TAG, "checkVipTopSession isSameDay:$isSameDay")
        if (!isSameDay) {
            CommonPref.instance().putLong(dateKey, now)
            CommonPref.instance().putLong(countKey, 1L)
            Logger2.info(TAG, "checkVipTopSession showTipsDialog")
            viewModelScope.launch(Dispatchers.Main) {
                vipTopGuideLiveData.value = info
            }
        } else {
            val showTime = CommonPref.instance().getLong(countKey, 0L)
            Logger2.info(TAG, "checkVipTopSession showTime:$showTime")
            if (showTime < (vipGuideConfig?.session_top_guide_show_time_per_day ?: -1)) {
                Logger2.info(TAG, "checkVipTopSession showTipsDialog")
                CommonPref.instance().putLong(countKey, showTime + 1L)
                viewModelScope.launch(Dispatchers.Main) {
                    vipTopGuideLiveData.value = info
                }
            }
        }
    }

    //拿缓存数据
    fun observeVisitors(lifecycleOwner: LifecycleOwner) {
        // The visitor LiveData comes from the IM chat service and is bound to the given lifecycle
        // owner. Each emission is passed to `updateRecentVisitors`.
        val liveData = Axis.getService(IIMChatService::class.java)?.getVisitorLiveData()
        liveData?.observe(lifecycleOwner, Observer<VelsanorUser.GetRecentVisitorsTipsResp> { updateRecentVisitors(it) })
    }

    /**
     * Changes the current `VisitRecordData` object in place, then sets it again so observers are
     * notified. A null response clears the count, name and users. Otherwise the count is the
     * response size and the visitor name is the first user's nickname, or "" when there is none.
     */
    private fun updateRecentVisitors(response: VelsanorUser.GetRecentVisitorsTipsResp?) {
        if (response == null) {
            val value = visitRecordLiveData.value
            value?.unReadSum = 0
            value?.visitor = ""
            value?.users = emptyArray()
            visitRecordLiveData.value = value
            return
        }
        val value = visitRecordLiveData.value
        value?.unReadSum = response.size
        val firstUserInfo = response.userInfos?.getOrNull(0)
        val firstUser = firstUserInfo?.nickName ?: ""
        value?.visitor = firstUser
        value?.users = response.userInfos
        visitRecordLiveData.value = value
    }

    /**
     * Returns whatever the group chat configuration service exposes, or null when the service is
     * absent.
     */
    fun getGroupChatAddApplyNum() : MutableLiveData<Int>?{
        val service = Axis.getService(IGroupChatConfigureService::class.java)
        return service?.getApplyNum()
    }

    fun getFamilySessionLiveData(): LiveData<FamilySession?>? {
        return Axis.getService(IIMChatService::class.java)?.getFamilySessionLiveData()
    }

    //进群入口
    fun initGroupChatEnter() {
        // Uses `postValue` so the repository callback can deliver the entry flag from any thread.
        ChatRepository.getGroupChatEnter { groupChatEnter ->
            groupChatEnterLiveData.postValue(GroupChatSquareData(groupChatEnter))
        }
    }

    //未回复计算 [点亮,数值]
    fun refreshUnresponseData(): UnresponseData {
        val user = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val sum = if (isCurrentUserMale()) {
            0
        } else {
            Axis.getService(IIMChatService::class.java)?.getFemaleExpireNotReplyMatchUnreadCount()?.value ?: 0
        }
        unresponseData = UnresponseData(user?.gender == 0, sum)
        return unresponseData
    }

    /**
     * Returns the LiveData at once. Its value is filled when the banner callback fires, which may
     * be after the caller starts observing.
     */
    fun getBannerData() : SafeLiveData<IMBannerData> {
        ChatRepository.getBannerList(3) {
            bannerLiveData.value = IMBannerData(it)
        }
        return bannerLiveData
    }

    /**
     * Puts in an empty default first, so the `!!` below has a value to return.
     */
    fun getVisitRecordData(): VisitRecordData {
        if (visitRecordLiveData.value == null) {
            visitRecordLiveData.value = VisitRecordData("", 0, emptyArray())
        }
        return visitRecordLiveData.value!!
    }

    /**
     * Clears the service's visitor state, then requests visitor page 1 with no callback.
     */
    fun clearRecentVisitorsTips(){
        Logger2.info(TAG, "clearRecentVisitorsTips")
        Axis.getService(IIMChatService::class.java)?.clearRecentVisitors()
        ChatRepository.getRecentVisitors(1, null)
    }

    /**
     * Gender 0 uses the query for the latest session that has received a reply. Every other case,
     * including no user info, uses the general latest-session query. Both pass false for
     * unread-only.
     */
    suspend fun getLatestSession(): Session? {
        val user = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val gender = user?.gender == 0
        return if (gender) {
            IMDataRepository.getLastestRecieveReplySessionByUnReadOnly(false)
        } else {
            IMDataRepository.getLastestSessionByUnReadOnly(false)
        }
    }

    public fun switchUnReadOnly(session: Session? = null) {
        // Toggles the flag. If the value is null, it stays null.
        unReadOnlyLiveData.value = unReadOnlyLiveData.value?.not()
        Logger2.info(TAG, "switchUnReadOnly ${unReadOnlyLiveData.value}")
    }

    /**
     * 查询服务端返回会话广告信息
     * @param immediately 是否立刻无条件向服务端请求
     */
    fun querySessionItemAd(immediately: Boolean = false) {
        val currentTime = System.currentTimeMillis()
        val intervalTime = currentTime - lastFetchAdTime
        val dropFetchFlag = !immediately && intervalTime < adFetchIntervalMillis

        if (dropFetchFlag) {
            Logger2.info(TAG, "immediately $immediately, next fetch time is ${(adFetchIntervalMillis - intervalTime) / 1000L}s after.")
            return
        }
        viewModelScope.launch {
            lastFetchAdTime = System.currentTimeMillis()
            val result = ChatRepository.fetchSessionItemAd()
            result?.also {
                fakeAdLiveData.postValue(
                    SessionAdItemHolder.Companion.SessionAdData(it.fakeAdBean, it.hongBaoAd, it.recvStatus, fakeAdShown)
                )
            }
        }
    }

    /**
     * Clears the flag before querying, so each arming leads to at most one recharge query. Once
     * the per-user preference is true, the query is skipped for that account. The tip is shown
     * when the total recharge is at least the configured amount.
     */
    fun checkNeedToShowAntiFraudTipDialog(){
        if(needAntiFraudCheck){
            needAntiFraudCheck = false
            Logger2.info(TAG, "checkNeedToShowAntiFraudTipDialog")
            viewModelScope.launch(Dispatchers.IO) {
                if(PreferenceHelper.getInstance().getBoolean("$spKeyPrefix${AccountManager.getCurrentUserId()}")){
                    //以前弹过了，不再弹窗啦
                    return@launch
                }
                ChatRepository.queryTotalRecharge().getOrNull()?.run {
                    Logger2.info(TAG, "checkNeedToShowAntiFraudTipDialog $amount ${antiFraudTipLazy?.rechargeAmount}")
                    if(amount >= (antiFraudTipLazy?.rechargeAmount ?: 0)){
                        antiFraudLiveData.value = true
                        PreferenceHelper.getInstance().putBoolean("$spKeyPrefix${AccountManager.getCurrentUserId()}", true)
                    }
                }
            }
        }
    }

    /**
     * When logged out, it opens the login screen from the top activity and stops. Otherwise the
     * hot list fetched from the server is passed to the one-argument `syncUserIntimacyHotList` on
     * IO, and then the intimate session count is refreshed.
     */
    fun syncUserIntimacyHotList() {
        if(!AccountManager.isLoggedIn()){
            Logger2.info(TAG , "getUserIntimacyHotList but not login")
            Axis.getService(ILoginService::class.java).run {
                this?.toLoginActivity(ActivityStack.getTopActivity())
            }
            return
        }
        ChatRepository.getUserIntimacyHotList { intimateHotList ->
            viewModelScope.launch(Dispatchers.IO) {
                syncUserIntimacyHotList(intimateHotList)
                getIntimateSessionUserCount()
            }
        }
    }

    /**
     * Only for female users with a non-zero uid, and at most one fetch per calendar day by the
     * service's current time. Any non-null response saves the timestamp, even when `show` is
     * false, so a no-show answer still uses up the day. A failed fetch saves nothing, so the next
     * call tries again.
     */
    fun getImTabTip() {
        val isFemale = Axis.getService(IUserService::class.java)?.currentIsFemale()
        if (isFemale.isTrue() && AccountManager.getCurrentUserId() != 0L) {
            val timeStamp = kvStore.getLong("${AccountManager.getCurrentUserId()}_show_im_tab_tips_timestamp", 0L)
            val mNowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: 0L
            if (timeStamp == 0L || (timeStamp != 0L && !TimeUtils.isSameDay(timeStamp, mNowTime))) {
                Logger2.info(TAG , "getImTabTip queryImTabTips")
                viewModelScope.launch(Dispatchers.IO) {
                    val result = ChatRepository.getImTabTip().getOrNull()
                    result?.run {
                        Logger2.info(TAG , "getImTabTip queryImTabTips resp")
                        if (show) {
                            imTabTipLiveData.value = this@run
                        }
                        kvStore.putLong(
                            "${AccountManager.getCurrentUserId()}_show_im_tab_tips_timestamp",
                            Axis.getService(IUserService::class.java)?.getNowTime() ?: 0L
                        )
                    }
                }
            }
        }
    }

    /**
     * When the price map is null or has no entry for the current uid, the flag is left unchanged.
     */
    fun querySelfCharges() {
        viewModelScope.launch {
            val priceMap = ChatRepository.batchQueryImPrice(longArrayOf(AccountManager.getCurrentUserId()))
            priceMap?.get(AccountManager.getCurrentUserId())?.let {
                selfChargesLiveData.value = it == 0
            }
        }
    }

    /**
     * Only non-null responses are posted, so the last value stays in place after a failed fetch.
     */
    fun getCustomerServiceData() {
        viewModelScope.launch {
            val resp = ChatRepository.getCustomerServiceData()
            if (resp != null) {
                customerServiceLiveData.postValue(CustomerServiceData(resp))
            }
        }
    }

    /**
     * Runs the repository update on IO without any result back to the screen.
     */
    fun updateFlippedSession() {
        viewModelScope.launch(Dispatchers.IO) {
            IMDataRepository.updateFlippedSession()
        }
    }

}
