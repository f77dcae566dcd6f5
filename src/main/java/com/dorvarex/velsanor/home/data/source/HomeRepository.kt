/*
 * Singleton that sends the home screen's RPC requests and runs the daily activity-ad popups. Most
 * request methods either hand a protobuf request to VelsaNorRpcService with a callback wrapper, or
 * await RpcCoroutineSender and return the response or null. The suspend wrappers launch the real
 * work in the private scope and resume the caller from inside it. For ads, onLoginEvent keeps a
 * per-day login count in preferences, and fetchActivityAdTask loads the user's banners and the
 * records of ads already shown. checkActAdTask then moves due banners into waitingBanners, and
 * showActAdDialog moves the ones for the current tab into pendingBanners and enqueues a dialog;
 * onActAdShow finally records the show. init must run first, because the lifecycle callback and
 * the event subscription it installs are what drive the foreground, resume and login paths.
 */
package com.dorvarex.velsanor.home.data.source

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.account.AccountManager
import app.cycle.StepCycle
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import adapter.DiffItem
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorSearch
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.activedialog.ActiveDialogUtils
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.tab.TabItem
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.HomeTabHelper
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.home.dialogs.ActivityDialog
import com.dorvarex.velsanor.home.data.pagingsource.PartnerUserPagingSource
import com.dorvarex.velsanor.home.data.pagingsource.RecommendUserPagingSource
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import com.hjq.permissions.XXPermissions
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import com.yy.spf.proto.nano.SpfMission
import scene2.SelfScene
import storage.CacheDirUtil
import message.ServiceUnicastEvent
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.util.AppContextUtil
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object HomeRepository {

    /**
     * SupervisorJob lets one failed child coroutine fail without cancelling its siblings or the
     * scope. Nothing in this object cancels the scope, so it lasts as long as the process.
     */
    private  val  scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    @Volatile
    internal var  preMaskedInfo = SafeLiveData<VelsanorLiveplay.GetPreMaskedInfoResp>()

    private const val SCOPE_NAME = "HomeRepository"

    /**
     * Logins counted for the day in actAdShowTime. checkActAdTask treats a banner as due once this
     * count reaches its popTime; for example, with popTime 2 a banner first becomes due on the
     * second login of the day.
     */
    private var actAdCount : Int = 0

    /**
     * Set to the reset time when onAppFrontGroundTask starts a new day, and set to 0 on logout and
     * kick-out.
     */
    private var loginResetTime = 0L

    /**
     * Time that marks the day actAdCount belongs to; when TimeUtils.isToday no longer holds for
     * it, the count is stale.
     */
    private var actAdShowTime : Long = 0

    private var actAdLastPosition : Int = 0

    /**
     * Declared read-only but created as a mutable map, which fetchActivityAdTask casts back to
     * mutable. It is cleared before each put, so it holds at most the current user's banner list.
     */
    private val actAdMap : Map<Long, List<VelsanorLiveplay.Banner>> by lazy {
        mutableMapOf<Long, List<VelsanorLiveplay.Banner>>()
    }

    /**
     * Turns true on login and false on logout or kick-out; onAppFrontGroundTask does nothing while
     * it is false.
     */
    private var actAdLoaded = AtomicBoolean(false)

    /**
     * Guards waitingBanners, pendingBanners, actAdRecords and the writes to actAdMap across
     * coroutines on the IO pool. kotlinx Mutex is not reentrant, so no code holding it may call
     * another method that takes it again.
     */
    private var actAdMutex = Mutex()

    /**
     * Banners that are due but not yet enqueued, keyed by buildActAdKey; the linked map keeps the
     * order they became due in, which is the order showActAdDialog enqueues them.
     */
    private val waitingBanners = linkedMapOf<String, VelsanorLiveplay.Banner>()

    /**
     * Banners already enqueued as dialogs but not yet reported through onActAdShow; checkActAdTask
     * skips their keys so the same ad is not queued twice.
     */
    private val pendingBanners = linkedMapOf<String, VelsanorLiveplay.Banner>()

    /**
     * In-memory copy of the show records persisted under actAdShowedKey; an entry whose finishTime
     * is today blocks that ad for the rest of the day.
     */
    private var actAdRecords : MutableList<ActAdSchedule> = mutableListOf()

    /**
     * The third constructor argument true makes this an access-ordered map: each get moves its
     * entry to the end, so values iterate from least to most recently used.
     */
    internal val recommendCache = LinkedHashMap<Long, VelsanorUser.RecommendUserInfo>(30, 0.75f, true)

    /**
     * Call this once. A second call would register a second lifecycle callback with its own
     * started count and repeat every foreground and resume check.
     */
    fun init() {
        registerLifecycleCallback()

        Sly.subscribe(this)
    }

    private fun registerLifecycleCallback() {
        (AppContextUtil.getContext() as Application).registerActivityLifecycleCallbacks(ActivityLifecycleCallback())
    }

    private fun checkActDialogConfig(activity: Activity) {
        // Dialog config is refreshed only when the first started activity is MainActivity; other
        // entry activities skip it.
        if (activity !is MainActivity) {
            Logger2.info(SCOPE_NAME, "checkActDialogConfig is not mainActivity")
            return
        }
        fetchActiveDialogConfig()
    }

    fun checkUserBalance(callback: (balanceResp: VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp, costStandard: LpfExtbzPayphone.CostStandard) -> Unit) {
        // If no IVideoChatService is registered, the safe call skips the request and the callback
        // is never invoked.
        var videoService = Axis.getService(IVideoChatService::class.java)
        videoService?.getVideoChatCost(AccountManager.getCurrentUserId(), UserBalanceCallback(callback, videoService))
    }

    fun tryDownloadBackupFaceModel(context: Context) {
        // The download must pass four checks in order: the config flag, storage write permission,
        // the zip not already present, and the cache directory existing or being created.
        val isAllowDownload = AppConfigV2.getBoolean(AppConfigKey.DOWNLOAD_BACKUP_FACE_MODEL)
        if (!isAllowDownload) {
            Logger2.info(SCOPE_NAME, "tryDownloadBackupFaceModel isAllowDownload $isAllowDownload.")
            return
        }
        if (!XXPermissions.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Logger2.info(SCOPE_NAME, "tryDownloadBackupFaceModel permission not granted, abort!")
            return
        }

        val cacheFaceModelDir = CacheDirUtil.getCacheFile(context, "face_model")

        val faceModelPath: String = cacheFaceModelDir.toString() + File.separator + "face_model.zip"
        val faceModelFile = File(faceModelPath)
        // Only the presence of the zip is checked, so any existing file with this name counts as
        // already downloaded.
        if (faceModelFile.exists()) {
            Logger2.info(SCOPE_NAME, "tryDownloadBackupFaceModel faceModel exists, abort download!")
            return
        }
        if (!cacheFaceModelDir.exists()) {
            cacheFaceModelDir.mkdirs()
        }
        // Checked again after mkdirs, because mkdirs reports failure only through its return
        // value, which is ignored here.
        if (!cacheFaceModelDir.exists()) {
            Logger2.info(SCOPE_NAME, "tryDownloadBackupFaceModel create the backup face model dir failed. abort!")
            return
        }
        val url = "https://assets.example/face_model.zip"
        val cacheDir = cacheFaceModelDir.absolutePath
        Logger2.info(SCOPE_NAME, "tryDownloadBackupFaceModel with cacheDir $cacheDir, url $url.")

        // An analytics event is sent before the download is started, not after it finishes.
        val property = Property()
        property.putString("modelDownloadStatus", "1")
        Axis.getService(IWellato::class.java)?.sendEvent("4444", "0001", property)

        val task = DownloadInfo(url, cacheDir, "face_model.zip", false, StepCycle.zero)
        val fileTransferService = Axis.getService(IFileTransferService::class.java)
        fileTransferService?.downloadFile(task, BackupFaceModelDownloadCallback())
    }

    /**
     * Every preference key starts with the current user id, so several accounts on one device keep
     * separate counts and records.
     */
    private fun actAdCountKey() : String = "${AccountManager.getCurrentUserId()}-actad-count"

    private fun actAdShowedKey() : String = "${AccountManager.getCurrentUserId()}-actad-showed"

    /**
     * Identity of one ad schedule; for example uid 1001, id 7, popTime 2 and endTime 5000 give
     * "1001-7-2-5000", which is the key used in both waitingBanners and pendingBanners.
     */
    private fun buildActAdKey(id : Long, popTime: Int, endTime : Long) : String = "${AccountManager.getCurrentUserId()}-${id}-${popTime}-${endTime}"

    /**
     * 获取新手提现任务
     */
    suspend fun getNewbieWithdrawalTasks() : SpfMission.GetWithdrawalTaskResp? = suspendCancellableCoroutine {
        // The request runs in the object's scope, not the caller's, so cancelling the caller does
        // not stop it. A later resume on the cancelled continuation is ignored.
        scope.launch {
            getNewbieWithdrawalTasksBody(it)
        }
    }

    /**
     * 检查活动广告
     */
    private fun checkActAd(activity: Activity) {
        // Only MainActivity can host the ad dialogs, so resumes of other activities are ignored.
        if (activity !is MainActivity) {
            Logger2.info(SCOPE_NAME, "checkActAd is not mainActivity")
            return
        }
        scope.launch {
            checkActAdTask(activity)
        }
    }

    fun checkActAdShow(activity: MainActivity) {
        Logger2.info(SCOPE_NAME, "checkActAdShow position:${activity.getCurrentTabIndex()}")
        scope.launch {
            showActAdDialog(activity)
        }
    }

    suspend fun  fetchNewbieMissionGroup() : SpfMission.GetRegisterMissionGroupProgressInfoResp ? = suspendCancellableCoroutine {
        // Unlike the other suspend wrappers, this one runs its body on
        // DispatcherManager.defaultDispatcher instead of the scope's IO dispatcher.
        scope.launch (DispatcherManager.defaultDispatcher){
            fetchNewbieMissionGroupBody(it)
        }
    }

    internal suspend fun  getWithdrawalDifference() : SpfMission.GetWithdrawalDifferenceResp ? = suspendCancellableCoroutine {
        scope.launch {
            getWithdrawalDifferenceBody(it)
        }
    }

    internal suspend fun fetchPreMaskedInfo() = suspendCancellableCoroutine<VelsanorLiveplay.GetPreMaskedInfoResp?> {
        Logger2.debug(SCOPE_NAME, "fetchPreMaskedInfo on ${Thread.currentThread().name}.")
        scope.launch {
            fetchPreMaskedInfoBody(it)
        }
    }


    /**
     * 拉取首页Tab配置
     */
    fun getIndexConfig(callback: IDataCallback<VelsanorUser.GetIndexConfigResp>?) {
        // The callback may be null; IndexConfigCallback receives it as is, so a fire-and-forget
        // refresh is allowed.
        val req = VelsanorUser.GetIndexConfigReq()

        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "getIndexConfig"
            serverName = "velsanorUser"
            protoMessage = req
            Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
        }, IndexConfigCallback(callback))
    }

    /**
     * 拉取配置信息
     */
    fun getConfigInfos(callback: IDataCallback<VelsanorLiveplay.GetConfigInfosResp>?) {
        val req = VelsanorLiveplay.GetConfigInfosReq()

        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "getConfigInfos"
                serverName = "velsanorLivePlay"
                protoMessage = req
                Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
            },
            ConfigInfosCallback(callback)
        )
    }

    /**
     * 拉取Banner列表
     */
    fun requestBannerList(position: Int, callback: IDataCallback<List<VelsanorLiveplay.Banner>>?) {
        val req = VelsanorLiveplay.GetBannerListReq()
        // The server picks the banner list by this position, the same kind of value that
        // showActAdDialog derives from the current tab.
        req.position = position

            VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "getBannerList"
                serverName = "velsanorLivePlay"
                protoMessage = req
            },
            BannerListCallback(callback)
        )
    }

    /**
     * 拉取最新活动广告
     */
    internal fun fetchActivityAd() {
        // Fire-and-forget: the result reaches callers only through actAdMap and the dialogs
        // enqueued by checkActAdTask.
        scope.launch {
            fetchActivityAdTask()
        }
    }

    /**
     * 拉取活动弹窗配置
     */
    fun fetchActiveDialogConfig() {
        scope.launch {
            fetchActiveDialogConfigTask()
        }
    }

    /**
     * Must be called with the same id, popTime and endTime the banner was enqueued with, or the
     * key will not match and the banner stays in pendingBanners.
     */
    internal fun onActAdShow(id: Long, popTime: Int, endTime: Long) {
        scope.launch {
            onActAdShowTask(id, popTime, endTime)
        }
    }

    internal suspend fun showBannerDialog(tabPosition:Int, banner: VelsanorLiveplay.Banner) {
        Logger2.info(SCOPE_NAME, "showActAdDialog banner:$banner")
        // condition { true } adds no gate of its own, so QueueManager's priority and scene rules
        // alone decide when the dialog appears.
        val builder = DialogTaskBuilder()
            .dialog(ActivityDialog::class.java)
            .scene(SelfScene::class.java)
            .priority(Priority.NORMAL)
            .condition { true }
        val bundle = Bundle()
        bundle.putString("PIC_URL", banner.imageUrl)
        bundle.putString("SKIP_URL", banner.skipUrl)
        // ID, POP_TIME and END_TIME together are the triple that buildActAdKey and onActAdShow use
        // to identify this ad.
        bundle.putLong("ID", banner.id)
        bundle.putLong("END_TIME", banner.endTime)
        bundle.putInt("POP_TIME", banner.popTime)
        bundle.putInt("TAB_POSITION", tabPosition)
        QueueManager.enqueue(builder.args(bundle).build())
    }

    private suspend fun showActAdDialog(curActivity: MainActivity) {
        // With no tabs there is no index to read, so nothing is shown and the waiting banners stay
        // queued.
        if (HomeTabHelper.tabItems.isEmpty()) {
            Logger2.info(SCOPE_NAME, "showActAdDialog mainTabs empty")
            return
        }
        val tabIndex = curActivity.getCurrentTabIndex()
        val currentTabItem: TabItem = HomeTabHelper.tabItems[tabIndex]
        // Maps the selected tab to the banner position it serves; for example the DYNAMIC tab
        // gives 4. A tab not listed gives -1, which matches only a banner whose position list
        // contains -1.
        val position = when {
            currentTabItem.tabName == FragmentTab.HOME.value -> { 2 }
            currentTabItem.tabName == FragmentTab.DYNAMIC.value -> { 4 }
            currentTabItem.tabName == FragmentTab.IM.value -> { 3 }
            currentTabItem.tabName == FragmentTab.ROOM.value -> { 1 }
            currentTabItem.tabName == FragmentTab.ME.value -> { 7 }
            else -> -1
        }

        actAdMutex.withLock {
            // Matches are copied out first, because removing from waitingBanners while iterating
            // it with forEach would throw ConcurrentModificationException.
            val map = linkedMapOf<String, VelsanorLiveplay.Banner>()
            waitingBanners.forEach {
                if (it.value.position.contains(position)) {
                    map[it.key] = it.value
                }
            }
            Logger2.info(SCOPE_NAME,"showActAdDialog mapSize:${map.size} , waitingSize:${waitingBanners.size} pendingSize:${pendingBanners.size}")
            // Each match moves to pendingBanners before its dialog is enqueued, and the lock stays
            // held until every match is enqueued, so a concurrent checkActAdTask cannot add the
            // same key back.
            map.forEach {
                pendingBanners[it.key] = it.value
                waitingBanners.remove(it.key)
                showBannerDialog(tabIndex, it.value)
            }

        }

    }

    suspend fun  fetchBannerList(position: Int) : VelsanorLiveplay.GetBannerListResp ? {
        val request = ServiceRequest().apply {
            functionName = "getBannerList"
            serverName = "velsanorLivePlay"
            protoMessage = VelsanorLiveplay.GetBannerListReq().also {
                it.position = position
            }
        }
        val result = RpcCoroutineSender.sendAndAwait(
            request,
            BannerListFactory,
            BannerListCodeGetter,
            BannerListMessageGetter
        )
        Logger2.info(SCOPE_NAME,"resp = ${result.isSuccess}")
        // A failed request returns null; the caller cannot tell a failure from an empty response
        // apart except by that null.
        return result.getOrNull()
    }

    /**
     * 拉取语玩房间列表
     */
    fun requestRoomListV2(offset: Int, callback: IDataCallback<VelsanorLiveplay.GetRoomListV2Resp>?) {
        // A uid of 0 or below means no logged-in user; the callback gets code -1 and no request is
        // sent.
        if (AccountManager.getCurrentUserId() <= 0) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }

        val req = VelsanorLiveplay.GetRoomListV2Req()
        req.offset = offset
        // Fixed page size of 20; the caller advances offset itself between pages.
        req.count = 20

            VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "getRoomListV2"
                serverName = "velsanorLivePlay"
                protoMessage = req
                Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
            },
            RecommendRoomListCallback(callback)
        )
    }

    /**
     * 拉取约会房间列表
     */
    fun requestDateRoomList(offset: Int, callback: IDataCallback<VelsanorLiveplay.GetDateRoomListResp>?) {
        if (AccountManager.getCurrentUserId() <= 0) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }

        val req = VelsanorLiveplay.GetDateRoomListReq()
        req.offset = offset
        req.count = 20

            VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "getDateRoomList"
                serverName = "velsanorLivePlay"
                protoMessage = req
                Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
            },
            DateRoomListCallback(callback)
        )
    }

    /**
     * 拉取语玩房间列表
     */
    fun requestPartyRoomList(offset: Int, callback: IDataCallback<VelsanorLiveplay.GetPartyRoomListResp>?) {
        if (AccountManager.getCurrentUserId() <= 0) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }

        val req = VelsanorLiveplay.GetPartyRoomListReq()
        req.offset = offset
        req.count = 20

            VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "getPartyRoomList"
                serverName = "velsanorLivePlay"
                protoMessage = req
                Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
            },
            RecommendPartyRoomCallback(callback)
        )
    }

    /**
     * 拿到约会推荐的数据
     */
    internal suspend fun getRecommendData(curPage: Int, filterCondition: Int): VelsanorUser.GetRecommendUsersResp? {
        // The request always asks for gender "0". locationCity is added only for a nonzero
        // filterCondition; for example 310 sends {gender=0, locationCity=310}, and 0 sends only
        // the gender.
        val sendData = ServiceRequest().apply {
            functionName = "getRecommendUsers"
            serverName = "velsanorUser"
            protoMessage = VelsanorUser.GetRecommendUsersReq().also {
                it.page = curPage
                it.params = hashMapOf<String, String>().also { p ->
                    isCurrentUserMale()
                    p["gender"] = "0"
                    if (filterCondition != 0) {
                        p["locationCity"] = filterCondition.toString()
                    }
                }
            }
        }

        val resp = RpcCoroutineSender.sendAndAwait(
            sendData,
            RecommendResponseFactory,
            RecommendCodeMapper,
            RecommendMessageMapper
        )

        Logger2.info("HomeRepository", "getRecommendData resp = ${resp.isSuccess}")
        return resp.getOrNull()
    }

    /**
     * 拉推荐用户列表
     */
    fun getRecommendUserList(page: Int,
                             params: Map<String, String>,
                             callback: IDataCallback<List<VelsanorUser.RecommendUserInfo>>?,
                             onlyCache: Boolean? = false) {
        if (AccountManager.getCurrentUserId() <= 0) {
            callback?.onDataNotAvailable(-1, "empty uid")
            return
        }

        // With onlyCache set and a non-empty cache, the network is skipped. With an empty cache
        // the method falls through to a normal request.
        if (onlyCache.isTrueValue()) {
            // 优先尝试用缓存结果
            if (recommendCache.isNotEmpty()) {
                // 返回
                Logger2.info(SCOPE_NAME, "getRecommendUserList return cache ${recommendCache.size}.")
                // Copied into a new ArrayList, so later changes to the cache do not alter the list
                // the caller holds; the order is least to most recently accessed.
                callback?.onDataLoaded(ArrayList(recommendCache.values))
                return
            }
            Logger2.info(SCOPE_NAME, "attempt fetch cache recommend users, but cache is empty.")
        }

        val req = VelsanorUser.GetRecommendUsersReq()
        req.params = params
        req.page = page

            VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "getRecommendUsers"
                serverName = "velsanorUser"
                protoMessage = req
                Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
            },
            RecommendUserCallback(callback)
        )
    }

    /**
     * 查询表白礼物消息
     */
    suspend fun queryConfessionGiftMessages(): RpcResult<VelsanorNotice.QueryConfessionGiftMessageResp>? {
        // Returns null rather than a failed RpcResult when no user is logged in, so callers must
        // handle both null and failure.
        if (AccountManager.getCurrentUserId() <= 0) {
            Logger2.info(SCOPE_NAME, "queryConfessionGiftMessages with 0 uid, ignored.")
            return null
        }

        Logger2.info(SCOPE_NAME, "queryConfessionGiftMessages with uid = ${AccountManager.getCurrentUserId()}")

        val sendData = ServiceRequest().apply {
            functionName = "queryConfessionGiftMessageList"
            serverName = "velsanorNotice"
            protoMessage = VelsanorNotice.QueryConfessionGiftMessageReq()
        }

        val resp = RpcCoroutineSender.sendAndAwait(
            sendData,
            ConfessionGiftMessageDefault,
            ConfessionGiftCodeSelector,
            ConfessionGiftMessageSelector
        )

        // A non-empty message in a successful response is only logged; the result is returned
        // unchanged either way.
        if (!TextUtils.isEmpty(resp.getOrNull()?.message)) {
            // 接口返回了错误信息
            Logger2.info(SCOPE_NAME, "queryConfessionGiftMessages error message = ${resp.getOrNull()?.message ?: ""}")
        }

        return resp
    }

    /**
     * 查询玩法及活动详情
     */
    fun queryGameplayAndActivityDetails(callback: (ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>) -> Unit) {
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                serverName = "velsanorLivePlay"
                functionName = "queryGameplayAndActivityDetails"
                protoMessage = VelsanorLiveplay.QueryGameplayAndActivityDetailReq().also {
                    it.operateType = 5
                }
            },
            GameplayAndActivityDetailCallback(callback)
        )
    }

    /**
     * 分页拉取推荐用户
     */
    fun requestRecommendByPaging(scope: CoroutineScope): Flow<PagingData<DiffItem>> {
        // The first load asks for 20 items and later loads ask for 10, fetching ahead when 6 items
        // remain. Pager calls the factory lambda again after each invalidation, so every refresh
        // gets a fresh RecommendUserPagingSource bound to the given scope.
        return Pager(
            PagingConfig(pageSize = 10, prefetchDistance = 6, enablePlaceholders = false, initialLoadSize = 20)
        ) {
            RecommendUserPagingSource(scope)
        }.flow
    }

    /**
     * 分页拉取搭档列表
     */
    fun requestPartnerByPaging(scope: CoroutineScope): Flow<PagingData<DiffItem>> {
        // Same paging shape as requestRecommendByPaging, but backed by PartnerUserPagingSource,
        // which is expected to call queryPartnerList.
        return Pager(
            PagingConfig(pageSize = 10, prefetchDistance = 6, enablePlaceholders = false, initialLoadSize = 20)
        ) {
            PartnerUserPagingSource(scope)
        }.flow
    }

    internal suspend fun queryPartnerList(page: Int) : VelsanorUser.QueryPartnerListResp? {
        val sendData = ServiceRequest().apply {
            functionName = "queryPartnerList"
            serverName = "velsanorUser"
            protoMessage = VelsanorUser.QueryPartnerListReq().also {
                it.page = page
            }
        }

        val resp = RpcCoroutineSender.sendAndAwait(
            sendData,
            PartnerListDefault,
            PartnerListCodeSelector,
            PartnerListMessageSelector
        )
        Logger2.info(SCOPE_NAME, "resp = ${resp.isSuccess}")
        // Null on failure, the same convention as fetchBannerList and getRecommendData.
        return resp.getOrNull()
    }

    /**
     * 搜索用户
     * @param content 内容
     * @param page 页码
     * */
    fun searchUsers(content: String, page: Int, callback: IDataCallback<VelsanorSearch.SearchUsersResp>?) {
        val req = VelsanorSearch.SearchUsersReq()
        req.page = page
        req.param = content

        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "searchUsers"
                serverName = "velsanorSearch"
                protoMessage = req
                Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
            },
            SearchUsersCallback(callback)
        )
    }

    /**
     * Fills the recommend cache with the first page, so later cache-only reads have users.
     */
    fun preloadRecommend() {
        // The uid guard in getRecommendUserList still applies, so before login this sends nothing.
        getRecommendUserList(1, mapOf("gender" to "0"), null)
    }

    /**
     * Work MainActivity leaves until its first idle moment.
     */
    fun runLowPriority(activity: MainActivity) {
        tryDownloadBackupFaceModel(activity)
    }

    /**
     * A tab was selected: activity ads waiting for that tab are shown.
     */
    fun reportTabSelected(activity: MainActivity) {
        checkActAdShow(activity)
    }

    /**
     * 获取新人推荐的房间号
     */
    fun requestNewUserRecommendRoom(callback: (RenleRaMission.NewUserRecommendRoom?) -> Unit) {
        val req = RenleRaMission.GetNewUserRecommendRoomReq()
        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                functionName = "getNewUserRecommendRoom"
                serverName = "renleRaMission"
                protoMessage = req
                Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
            },
            NewUserRecommendRoomCallback(callback)
        )
    }

    /**
     * 获取房间列表搜索用户
     */
    fun getRecommendRoomListForSearch(callback: IDataCallback<List<VelsanorLiveplay.RecommendRoomInfoForSearch>>) {
        val req = VelsanorLiveplay.GetRecommendRoomListForSearchReq()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "getRecommendRoomListForSearch"
            serverName = "velsanorLivePlay"
            protoMessage = req
            Logger2.info(SCOPE_NAME, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
        },
        RecommendRoomSearchCallback(callback)
        )
    }

    /**
     * The activity argument is not used; only the fact that the app reached the foreground
     * matters.
     */
    private fun onAppFrontGround(activity: Activity) {
        scope.launch {
            onAppFrontGroundTask()
        }
    }


    /**
     * The stored value is "time-count". For example, a stored "T-2" where T is today gives
     * actAdShowTime = T and actAdCount = 3, and "now-3" is written back. If T is not today, the
     * count restarts at 1 and "now-1" is written. actAdLoaded is set before the stored value is
     * parsed, which lets onAppFrontGroundTask act from here on.
     */
    @MessageBinding
    fun onLoginEvent(event: LoginSuccessEvent) {
        val key = actAdCountKey()
        val count =  PreferenceHelper.getInstance().getStringOrDefault(key,"")
        val now = System.currentTimeMillis()
        actAdShowTime = now
        actAdCount = 1

        actAdLoaded.set(true)

        // 记录格式为 "时间-次数"
        if(count.isNotEmpty()) {
            val time = count.split("-")[0].toLong()
            val isToday = TimeUtils.isToday(time)
            val recordCount = count.split("-")[1].toInt()
            if(isToday) {
                actAdShowTime = time
                actAdCount = recordCount + 1
            }
        }

        PreferenceHelper.getInstance().putString(key, "${now}-${actAdCount}")

        Logger2.info(SCOPE_NAME,"onLoginEvent key:${key}, count:$actAdCount time:$actAdShowTime")

        ActiveDialogUtils.initForNewUser()
    }

    /**
     * The clearing runs in a launched coroutine, so it may finish after this method returns.
     * actAdMap is keyed by user id, so a stale entry for the old account is not read by the next
     * user.
     */
    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        Logger2.info(SCOPE_NAME, "onKickOutEvent ")

        loginResetTime = 0L

        actAdLoaded.set(false)

        scope.launch {
            actAdMutex.withLock {
                pendingBanners.clear()

                waitingBanners.clear()

                actAdRecords.clear()
            }
        }

        ActiveDialogUtils.resetState()
    }

    /**
     * Resets exactly the same state as onKickOutEvent.
     */
    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        Logger2.info(SCOPE_NAME, "onLogoutEvent ")

        loginResetTime = 0L

        actAdLoaded.set(false)

        scope.launch {
            actAdMutex.withLock {
                pendingBanners.clear()

                waitingBanners.clear()

                actAdRecords.clear()
            }
        }

        ActiveDialogUtils.resetState()
    }

    @MessageBinding
    fun onPopUpWindowsConfigUniCast(event: ServiceUnicastEvent) {
        if (event.serverName == "renleRaMission"
                && event.funcName == "popUpWindowsConfigUniCast"
        ) {
            // runCatching turns a payload that fails to parse, which makes mergeFrom throw, into
            // null, so a bad unicast is logged and dropped instead of crashing the event dispatch.
            val msg: RenleRaMission.PopUpWindowsConfigUniCast? = runCatching {
                MessageNano.mergeFrom(RenleRaMission.PopUpWindowsConfigUniCast(), event.message)
            }.getOrNull()

            if (msg == null) {
                Logger2.info(SCOPE_NAME, "PopUpWindowsConfigUniCast success fail")
                return
            }

            Logger2.info(SCOPE_NAME, "PopUpWindowsConfigUniCast success")
            ActiveDialogUtils.updateUnicastConfig(msg)
        }
    }

    /**
     * Counts started activities: the first one started means the app came to the foreground.
     * Each resumed MainActivity checks the activity ads for its current tab.
     */
    private class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {

        /**
         * Activities started minus activities stopped. For example, A starts (1), then B starts
         * (2), then A stops (1), and no foreground is reported. After both stop (0), the next
         * start reaches 1 and reports the foreground again.
         */
        private var startedCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            if (startedCount == 1) {
                onAppFrontGround(activity)
                checkActDialogConfig(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // Runs on every resume, including returning to MainActivity from another screen, so
            // due ads are re-checked often.
            checkActAd(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Kept from going below zero, so a stop with no matching start, such as for an
            // activity started before registration, cannot skew later counts.
            if (startedCount > 0) {
                startedCount--
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    private suspend fun getNewbieWithdrawalTasksBody(continuation: CancellableContinuation<SpfMission.GetWithdrawalTaskResp?>) {
        val request = ServiceRequest().apply {
            functionName = "getWithdrawalTask"
            serverName = "spfMission"
            protoMessage = SpfMission.GetWithdrawalTaskReq()
        }
        // The suspending sendMsg overload awaits the RPC in this scope and returns a result whose
        // message is the parsed response.
        val result = VelsaNorRpcService.sendMsg<SpfMission.GetWithdrawalTaskResp>(scope, request)
        // A failed request still resumes the caller, with an empty response.
        val resp = result.getOrNull()?.message ?: SpfMission.GetWithdrawalTaskResp()
        Logger2.info(SCOPE_NAME, "getNewbieWithdrawalTasks isSuccess:${result.isSuccess} $resp")
        continuation.resume(resp)
    }

    private suspend fun fetchNewbieMissionGroupBody(continuation: CancellableContinuation<SpfMission.GetRegisterMissionGroupProgressInfoResp?>) {
        val request = ServiceRequest().apply {
            functionName = "getRegisterMissionGroupProgressInfo"
            serverName = "spfMission"
            protoMessage = SpfMission.GetRegisterMissionGroupProgressInfoReq()
        }
        val result = VelsaNorRpcService.sendMsg<SpfMission.GetRegisterMissionGroupProgressInfoResp>(scope, request)
        Logger2.info(SCOPE_NAME, "fetchNewbieMissionGroup isSuccess:${result.isSuccess}")
        // A failed request resumes the caller with null.
        continuation.resume(result.getOrNull()?.message)
    }

    private suspend fun getWithdrawalDifferenceBody(continuation: CancellableContinuation<SpfMission.GetWithdrawalDifferenceResp?>) {
        val request = ServiceRequest().apply {
            functionName = "getWithdrawalDifference"
            serverName = "spfMission"
            protoMessage = SpfMission.GetWithdrawalDifferenceReq()
        }
        val result = VelsaNorRpcService.sendMsg<SpfMission.GetWithdrawalDifferenceResp>(scope, request)
        // Failures resume the caller with an empty response, as getNewbieWithdrawalTasksBody does.
        val resp = result.getOrNull()?.message ?: SpfMission.GetWithdrawalDifferenceResp()
        Logger2.info(SCOPE_NAME, "getWithdrawalDifference isSuccess:${result.isSuccess} $resp")
        continuation.resume(resp)
    }

    private suspend fun fetchPreMaskedInfoBody(continuation: CancellableContinuation<VelsanorLiveplay.GetPreMaskedInfoResp?>) {
        val request = ServiceRequest().apply {
            functionName = "getPreMaskedInfo"
            serverName = "velsanorLivePlay"
            // onlyLabel is sent as false explicitly for this request.
            protoMessage = VelsanorLiveplay.GetPreMaskedInfoReq().also { it.onlyLabel = false }
        }
        val result = VelsaNorRpcService.sendMsg<VelsanorLiveplay.GetPreMaskedInfoResp>(scope, request)
        val resp = result.getOrNull()?.message ?: VelsanorLiveplay.GetPreMaskedInfoResp()
        Logger2.info(SCOPE_NAME, "fetchPreMaskedInfo isSuccess:${result.isSuccess} $resp")
        // Observers get the value before the caller resumes.
        preMaskedInfo.postValue(resp)
        continuation.resume(resp)
    }

    /**
     * Moves the banners that are due by today's login count, and not yet finished today, into
     * waitingBanners, then shows those that belong to the current tab.
     */
    private suspend fun checkActAdTask(activity: MainActivity) {
        // When the config flag is off, nothing is added and no dialog is shown; banners already
        // waiting also stay unshown.
        if (!AppConfigV2.getBoolean(AppConfigKey.ENABLE_ACT_AD)) {
            Logger2.info(SCOPE_NAME, "checkActAd disable act ad")
            return
        }
        val now = System.currentTimeMillis()
        actAdMutex.withLock {
            actAdMap[AccountManager.getCurrentUserId()]?.forEach { banner ->
                if (actAdCount >= banner.popTime && banner.endTime > now) {
                    // A banner qualifies when today's login count has reached its popTime and it
                    // has not ended. For example, count 2 with popTime 3 waits for the next login,
                    // and count 2 with popTime 2 and endTime > now qualifies. A matching record
                    // finished today then skips it.
                    val record = actAdRecords.firstOrNull {
                        it.id == banner.id && it.popTime == banner.popTime && it.endTime == banner.endTime
                    }
                    if (record == null || !TimeUtils.isToday(record.finishTime)) {
                        val key = buildActAdKey(banner.id, banner.popTime, banner.endTime)
                        // A key already pending or waiting is skipped, so repeated resumes never
                        // queue one ad twice.
                        if (!pendingBanners.containsKey(key) && !waitingBanners.containsKey(key)) {
                            waitingBanners[key] = banner
                        }
                    }
                }
            }
        }
        // Called after the lock is released, because showActAdDialog takes the same non-reentrant
        // Mutex and would suspend forever if called inside it.
        showActAdDialog(activity)
    }

    /**
     * Fetches the activity ads of the current user and the records of the ads already shown.
     */
    private suspend fun fetchActivityAdTask() {
        // Returns silently when ads are disabled, no user is logged in, the request fails or the
        // list is empty; the previous actAdMap is then kept.
        if (!AppConfigV2.getBoolean(AppConfigKey.ENABLE_ACT_AD)) {
            return
        }
        val uid = AccountManager.getCurrentUserId()
        if (uid <= 0) {
            return
        }
        val request = ServiceRequest().apply {
            functionName = "getBannerList"
            serverName = "velsanorLivePlay"
            // bannerType 1 selects the activity-ad list, unlike requestBannerList and
            // fetchBannerList, which select by position.
            protoMessage = VelsanorLiveplay.GetBannerListReq().also { it.bannerType = 1 }
        }
        val result = RpcCoroutineSender.sendAndAwait(request, BannerListFactory, BannerListCodeGetter, BannerListMessageGetter)
        Logger2.info(SCOPE_NAME, "fetchActivityAd uid:$uid resp = ${result.isSuccess}")
        val list = result.getOrNull()?.bannerList
        if (list.isNullOrEmpty()) {
            return
        }
        val now = System.currentTimeMillis()
        // Records of ads that have ended are dropped, so the stored list does not grow.
        val records = JsonUtil.fromJsonList(PreferenceHelper.getInstance().getString(actAdShowedKey()), ActAdSchedule::class.java)
            .filter { now <= it.endTime }
        // The pruned list is written back before the lock is taken, so the stored records and
        // actAdRecords are replaced from the same filtered list.
        PreferenceHelper.getInstance().putString(actAdShowedKey(), JsonUtil.toJson(records))
        actAdMutex.withLock {
            actAdRecords.clear()
            actAdRecords.addAll(records)
            (actAdMap as MutableMap<Long, List<VelsanorLiveplay.Banner>>).apply {
                clear()
                put(uid, list.toList())
            }
        }
        // Ads are checked straight away only if MainActivity is on top; otherwise the next
        // MainActivity resume does it.
        val top = BasicConfig.getNotDestroyedTopActivity()
        if (top is MainActivity) {
            checkActAdTask(top)
        }
    }

    private suspend fun fetchActiveDialogConfigTask() {
        val uid = AccountManager.getCurrentUserId()
        Logger2.info(SCOPE_NAME, "fetchActiveDialogConfig uid:$uid")
        // Whether anything is fetched is left to ActiveDialogUtils.refreshIfStale for this uid.
        ActiveDialogUtils.refreshIfStale(uid)
    }

    /**
     * Records that an ad was shown: it is not shown again on the same day.
     */
    private suspend fun onActAdShowTask(id: Long, popTime: Int, endTime: Long) {
        // Capped at endTime; for example, with endTime 5000 and now 7000 the record stores 5000,
        // and a show reported before the end stores the current time.
        val finishTime = minOf(System.currentTimeMillis(), endTime)
        actAdMutex.withLock {
            val record = actAdRecords.firstOrNull { it.id == id && it.popTime == popTime && it.endTime == endTime }
            if (record == null) {
                actAdRecords.add(ActAdSchedule(id, popTime, endTime, finishTime))
            } else {
                record.finishTime = finishTime
            }
            // The whole record list is persisted on every show, so a restart still blocks the ad
            // for the rest of the day.
            PreferenceHelper.getInstance().putString(actAdShowedKey(), JsonUtil.toJson(actAdRecords))
            // Removing the key lets checkActAdTask reconsider the ad, and the record finished
            // today then keeps it out until the next day.
            pendingBanners.remove(buildActAdKey(id, popTime, endTime))
        }
        Logger2.info(SCOPE_NAME, "onActAdShow id:$id popTime:$popTime endTime:$endTime finishTime:$finishTime")
    }

    /**
     * On the first foreground of a new day the login count starts again at 1 and the ads are
     * fetched again.
     */
    private suspend fun onAppFrontGroundTask() {
        // Runs only after a login event in this process and only when the stored day has passed.
        // For example, a count of 3 set yesterday resets to 1 on today's first foreground, and the
        // ads are then fetched again for the new day.
        if (!actAdLoaded.get()) {
            return
        }
        val now = System.currentTimeMillis()
        if (TimeUtils.isToday(actAdShowTime)) {
            return
        }
        actAdShowTime = now
        actAdCount = 1
        loginResetTime = now
        // Persisted in the same "time-count" format that onLoginEvent parses, so the next login
        // continues from this reset.
        PreferenceHelper.getInstance().putString(actAdCountKey(), "${now}-${actAdCount}")
        Logger2.info(SCOPE_NAME, "onAppFrontGround new day, reset act ad count")
        fetchActivityAdTask()
    }
}
