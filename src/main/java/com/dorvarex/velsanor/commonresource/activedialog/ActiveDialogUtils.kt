/*
 * Keeps per-user pop-up configurations from two sources and queues them as dialogs when a tagged
 * page resumes. The first source is a full list fetched by RPC and persisted in CommonPrefs as
 * JSON; the second is unicast pushes kept only in memory. On login, initForNewUser records the
 * login time and new-user flag, then resetMapOnLogin reloads the persisted list and starts a
 * background fetch; refreshIfStale can refetch later, once that reload has stamped
 * fetchConfigAfterRemap. onWindowResume starts one delayed job per eligible config, each ending in
 * showActiveDialog. onWindowInvisible cancels those jobs, showInterceptor rechecks a config just
 * before display, and onDialogShow records each showing.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.velsanor.proto.nano.RenleRaMission
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTaskBuilder
import scene.DiamondScene
import scene.ImScene
import scene.IncomeScene
import scene.ProfileScene
import scene.QuickMatchScene
import scene2.SelfScene
import app.account.AccountManager
import app.log3.Logger2
import app.prefs.CommonPrefs
import service.ServiceLoader
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object ActiveDialogUtils {
    /**
     * Filled with the uid, so uid 42 gives "ACTIVE_DIALOG_CONFIG_42"; one persisted JSON entry per
     * user.
     */
    private const val ACTIVE_DIALOG_CONFIG_KEY = "ACTIVE_DIALOG_CONFIG_%s"
    /**
     * Per-uid flag written true at the first initForNewUser, so it exists on every later login.
     */
    private const val ENABLE_FOR_NEW_USER_KEY = "ENABLE_FOR_NEW_USER_%s"
    private const val TAG = "ActiveDialogUtils"
    /**
     * Compared against NEW_USER_HOLD_ON_TIME in canShowActiveDialog; 0 means the hold-on window
     * has long passed.
     */
    private var newUserLoginTime = 0L //新用户登录时间
    /**
     * True only when the per-uid pref already existed at login, that is, on every login after the
     * first one for that uid.
     */
    private var newUserEnabled = false
    /**
     * Set only after a successful fetch for the still-current user; 0 makes isConfigStale return
     * true.
     */
    private var lastFetchTime = 0L
    /**
     * Timestamp of the last resetMapOnLogin; 0 keeps refreshIfStale from fetching.
     */
    private var fetchConfigAfterRemap: Long = 0
    /**
     * Keyed by uid; saveConfigs keeps this map and the persisted JSON in step.
     */
    private val fetchedConfigs = ConcurrentHashMap<Long, ActiveDialogConfigData>() //拉取的全量配置

    /**
     * Never persisted and not cleared by resetState, so pushes survive a state reset until the
     * process ends.
     */
    private val unicastConfigs = ConcurrentHashMap<Long, ActiveDialogConfigData>() //单播配置

    //key是弹窗标签，value是对应的场景
    private val sceneClassByTag: Map<String, Class<out IScene>> = mapOf(
        "main_tag" to SelfScene::class.java,
        "home_tag" to SelfScene::class.java,
        "dynamic_tag" to SelfScene::class.java,
        "room_tag" to SelfScene::class.java,
        "session_tag" to SelfScene::class.java,
        "personal_tag" to SelfScene::class.java,
        "diamond_tag" to DiamondScene::class.java,
        "income_tag" to IncomeScene::class.java,
        "im_tag" to ImScene::class.java,
        "profile_tag" to ProfileScene::class.java,
        "quickmatch_tag" to QuickMatchScene::class.java
    )


    /**
     *重置数据，用于测试
     */
    fun resetForTest() {
        // Runs only in debug builds; release builds ignore the call.
        if (AppContextUtil.isDebug) {
            ToastWrapUtil.showToast("已重置数据，建议在设置页执行此操作!")
            newUserLoginTime = 0L
            lastFetchTime = 0L
            newUserEnabled = false
            // 1L passes refreshIfStale's 10-second guard at once, because now minus 1 is far
            // larger than 10,000 ms.
            fetchConfigAfterRemap = 1L
            fetchedConfigs.clear()
            unicastConfigs.clear()
            BasicConfig.getNotDestroyedTopFragmentActivity()?.let { activity ->
                activity.lifecycleScope.launch {
                    // lastFetchTime is 0 at this point, so isConfigStale is true and a fetch
                    // follows if a live activity exists.
                    refreshIfStale(AccountManager.getCurrentUserId())
                }
            }
        }
    }


    /**
     * Clears memory only; the persisted JSON stays and is reloaded by the next resetMapOnLogin.
     * Unicast configs are kept.
     */
    fun resetState() {
        newUserLoginTime = 0L
        lastFetchTime = 0L
        newUserEnabled = false
        fetchConfigAfterRemap = 0L
        fetchedConfigs.clear()
    }

    /**
     * 合并单播配置
     */
    private fun mergeUnicastConfig(uid: Long, configData: ActiveDialogConfigData?) {
        // Null removes the user's entry. Otherwise the first push is stored as is, and later
        // pushes are appended to the existing list.
        synchronized(unicastConfigs) {
            if(configData ==null){
                unicastConfigs.remove(uid)
            }else{
                val config = unicastConfigs[uid]
                if(config ==null){
                    unicastConfigs[uid] = configData
                }else{
                    (config.list as MutableList<ActiveDialogConfig>).addAll(configData.list)
                }
            }
        }
    }

    /**
     * 收到单播配置
     */
    fun updateUnicastConfig(unicast: RenleRaMission.PopUpWindowsConfigUniCast) {
        // Pushes with an empty or null list change nothing and post no event.
        val list = unicast.list
        if (list.isNullOrEmpty()) {
            Logger2.info(TAG, "updateUnicastConfig list null")
            return
        }
        // Type 1 makes each uniqueId "id_timestamp", so two pushes carrying the same id stay
        // separate entries with separate counters.
        val configData = buildConfigData(1, list.toList())
        // Stored under whichever user is current when the push arrives.
        mergeUnicastConfig(AccountManager.getCurrentUserId(), configData)
        if(AppContextUtil.isDebug && PreferenceHelper.getInstance().getBooleanOrDefault("active_dialog_tips_switch", false)){
            if(configData.list.isNotEmpty()){
                ToastWrapUtil.showToast("收到弹窗单播:${configData.list[0].id}")
            }
        }
        // Tells listeners that configs changed; getConfigsByTag will now include the merged
        // unicast entries.
        Sly.post(ActiveDialogConfigUpdateEvent())
        Logger2.info(TAG,"ActiveDialogConfigUpdateEvent data:$configData")
    }

    /**
     * 在登录时初始化
     */
    fun initForNewUser() {
        // Starts the new-user hold-on window that canShowActiveDialog measures.
        newUserLoginTime = System.currentTimeMillis()
        newUserEnabled = false
        CommonPrefs.getOrCreate()?.let {
            val newUserSpecialKey = ENABLE_FOR_NEW_USER_KEY.format(AccountManager.getCurrentUserId())
            // The value is read before it is written, so the first login for a uid reads false and
            // later logins read true.
            newUserEnabled = it.getBoolean(newUserSpecialKey, false)
            if (!newUserEnabled) {
                it.putBoolean(newUserSpecialKey, true)
            }
        }
        // Must run after the flag update above, because it also starts the fetch.
        resetMapOnLogin()
    }

    /**
     * 收到界面展示通知
     */
    fun onDialogShow(uniqueId: String) {
        Logger2.info(TAG, "onDialogShow $uniqueId")
        // Both maps are searched. Fetched ids are plain while unicast ids carry a time suffix, so
        // one showing normally updates one entry.
        synchronized(fetchedConfigs) {
            val uid = AccountManager.getCurrentUserId()
            fetchedConfigs[uid]?.let { configData ->
                configData.list.find {
                    it.uniqueId == uniqueId
                }?.let {
                    it.showedCount++
                    it.showedTime = System.currentTimeMillis()
                    // Persists the new count and time, so frequency limits hold across restarts
                    // for fetched configs.
                    saveConfigs(uid, configData)
                    if(AppContextUtil.isDebug&& PreferenceHelper.getInstance().getBooleanOrDefault("active_dialog_tips_switch", false)){
                        ToastWrapUtil.showToast("展示活动弹窗:${it.id}")
                    }
                }
            }
        }
        synchronized(unicastConfigs) {
            val uid = AccountManager.getCurrentUserId()
            unicastConfigs[uid]?.let { uniData ->
                uniData.list.find {
                    it.uniqueId == uniqueId
                }?.let {
                    it.showedCount++
                    it.showedTime = System.currentTimeMillis()
                    // Reassigns the same object; unicast counters live only in memory.
                    unicastConfigs[uid] = uniData
                    if(AppContextUtil.isDebug&& PreferenceHelper.getInstance().getBooleanOrDefault("active_dialog_tips_switch", false)){
                        ToastWrapUtil.showToast("展示单播弹窗:${it.id}")
                    }
                }
            }
        }
    }

    /**
     * 距上次拉取是否已超过刷新间隔
     */
    fun isConfigStale(): Boolean {
        // The config value is in seconds, so 300 means a refresh is due 300,000 ms after
        // lastFetchTime.
        return System.currentTimeMillis() - lastFetchTime > AppConfigV2.getInt(AppConfigKey.REFRESH_ACTIVE_DIALOG_DATA) * 1000L
    }

    suspend fun refreshIfStale(uid: Long) {
        // Needs resetMapOnLogin to have run at least 10 s ago; a call 5 s after login does
        // nothing.
        if (fetchConfigAfterRemap > 0 && System.currentTimeMillis() - fetchConfigAfterRemap > 10 * 1000L) {
            fetchActiveDialogConfigInternal(uid)
        }
    }

    private suspend fun fetchActiveDialogConfigInternal(uid: Long) {
        // Gates every fetch, including the one at login, on the refresh interval.
        if (!isConfigStale()) {
            Logger2.info(TAG, "fetchActiveDialogConfig disable:$uid")
            return
        }
        val request = ServiceRequest().apply {
            functionName = "getPopUpWindowsConfigList"
            serverName = "renleRaMission"
            protoMessage = RenleRaMission.GetPopUpWindowsConfigReq()
        }
        val response = RpcCoroutineSender.sendAndAwait(
            request,
            { RenleRaMission.GetPopUpWindowsConfigResp() },
            { it.code },
            { it.message })
        Logger2.info(TAG, "fetchActiveDialogConfig uid:$uid isSuccess = ${response.isSuccess}")
        // Drops the result if the account changed while the request was in flight.
        if (response.isSuccess && uid == AccountManager.getCurrentUserId()) {
            val responseData = response.getOrNull()
            Logger2.info(TAG, "fetchActiveDialogConfig resp:$responseData")
            // Stamped even when the list is empty, so an empty reply also resets the refresh
            // interval.
            lastFetchTime = System.currentTimeMillis()
            if (responseData?.list.isNullOrEmpty()) {
                // An empty server list deletes both the persisted and the in-memory configs for
                // this user.
                saveConfigs(uid, null)
            } else {
                // Type 0 keeps the uniqueId equal to the id, so a config keeps its key across
                // fetches.
                val configData = buildConfigData(0, responseData!!.list.toList())
                synchronized(fetchedConfigs) {
                    val oldData = fetchedConfigs[uid]
                    if (oldData != null) {
                        // Copies show history only when the id matches and isSameConfig holds, so
                        // unchanged campaigns keep their frequency counters. Changed ones start
                        // over from the values built here.
                        for (config in configData.list) {
                            val oldConfig = oldData.list.find {
                                it.id == config.id
                            }
                            if (oldConfig != null && config.isSameConfig(oldConfig)) {
                                config.showedTime = oldConfig.showedTime
                                config.showedCount = oldConfig.showedCount
                            }
                        }
                    }
                }
                saveConfigs(uid, configData)
                Sly.post(ActiveDialogConfigUpdateEvent())
                Logger2.info(TAG,"ActiveDialogConfigUpdateEvent size:${configData.list.size}")
            }
        }
    }

    private fun buildConfigData(type: Int, list: List<RenleRaMission.PopUpWindowsConfigInfo>): ActiveDialogConfigData {
        val configList = mutableListOf<ActiveDialogConfig>()
        val currentTime = System.currentTimeMillis()
        for (item in list) {
            // Unparsable strings fall back to defaults; for example, an empty width becomes 300.
            val screenRatio = item.screenRatio.toFloatOrNull() ?: 0.8f
            val width = item.width.toIntOrNull() ?: 300
            val height = item.height.toIntOrNull() ?: 360
            // Clamped so a frequency of 0 or less becomes 1, which allows one showing.
            val popoverFrequency =
                if (item.popoverFrequency < 1) 1 else item.popoverFrequency //最小设置为1
            configList.add(
                ActiveDialogConfig(
                    item.id,
                    item.coverUrl ?: "",
                    item.skipUrl ?: "",
                    item.positionStr ?: "",
                    item.pauseDuration,
                    item.endTime,
                    item.popType,
                    popoverFrequency,
                    item.popoverInterval,
                    screenRatio,
                    width,
                    height,
                    type,
                    item.positionName,
                    item.popName,
                    item.enableNewUserPeriod,
                    item.cancelable,
                    item.targetUid,
                    if(type ==0) item.id.toString() else item.id.toString()+"_"+currentTime
                )
            )
        }
        return ActiveDialogConfigData(configList)
    }


    /**
     * Memory and prefs are changed under the same lock, so they stay in step.
     */
    private fun saveConfigs(uid: Long, configData: ActiveDialogConfigData?) {
        synchronized(fetchedConfigs) {
            if (configData == null) {
                CommonPrefs.getOrCreate()?.let {
                    val uidKey = ACTIVE_DIALOG_CONFIG_KEY.format(uid)
                    it.remove(uidKey)
                }
                fetchedConfigs.remove(uid)
            } else {
                CommonPrefs.getOrCreate()?.let {
                    val uidKey = ACTIVE_DIALOG_CONFIG_KEY.format(uid)
                    it.putString(uidKey, JsonUtil.toJson(configData))
                }
                fetchedConfigs[uid] = configData
            }
        }
    }


    /**
     * 在登录后 重置map，作用是透传更新
     */
    private fun resetMapOnLogin() {
        // Read once, so a later account switch does not change which user's data is loaded here.
        val uid = AccountManager.getCurrentUserId()
        synchronized(fetchedConfigs) {
            CommonPrefs.getOrCreate()?.let {
                val uidKey = ACTIVE_DIALOG_CONFIG_KEY.format(uid)
                // When nothing is stored, the existing map entry is left as it is.
                it.getString(uidKey)?.let { data ->
                    Logger2.info(TAG,"resetMapOnLogin fetchConfigAfterRemap:$fetchConfigAfterRemap normal data:$data")
                    val configs = JsonUtil.fromJson(data, ActiveDialogConfigData::class.java)
                    // JSON that parses without a list removes the user's entry instead of storing
                    // a broken one.
                    if (configs?.list != null) {
                        fetchedConfigs[uid] = configs
                    } else {
                        fetchedConfigs.remove(uid)
                    }
                }
            }
        }
        // Stamped before the fetch starts, which enables refreshIfStale 10 s from now.
        fetchConfigAfterRemap = System.currentTimeMillis()
        // GlobalScope keeps the fetch running even if the caller's screen goes away.
        GlobalScope.launch(Dispatchers.IO) {
            fetchActiveDialogConfigInternal(uid)
        }
    }

    private fun canShowActiveDialog(): Boolean {
        val newUser =
            ServiceLoader.load(IUserService::class.java)?.currentIsNewUserForBiz() ?: false
        val nowTime = System.currentTimeMillis()
        val newUserHoldOnTime = AppConfigV2.getInt(AppConfigKey.NEW_USER_HOLD_ON_TIME)
        // Users who are not new always pass; new users pass when their flag is set or the hold-on
        // time has passed. With a hold-on of 60000, a first-time user 30 s after login fails.
        return AccountManager.isLoggedIn() && ((newUser && (newUserEnabled || nowTime - newUserLoginTime > newUserHoldOnTime)) || !newUser)
    }

    /**
     * 页面可见时，为该标签下可展示的配置启动弹窗计时
     */
    fun onWindowResume(activeDialogTag: String, viewLifecycleOwner: LifecycleOwner): MutableList<Job>? {
        Logger2.info(TAG, "onWindowResume: $activeDialogTag")
        // Computed once and shared by every config in the loop.
        val currentUserEnable = canShowActiveDialog()
        val configList = getConfigsByTag(activeDialogTag)
        // Returns null rather than an empty list when the tag has no configs.
        if(configList.isEmpty()){
            return null
        }
        val jobList = mutableListOf<Job>()
        configList.forEach { config ->
            val canClockRun = canShowConfig(config, currentUserEnable)
            // Ineligible configs get no job at all, so the returned list can be shorter than
            // configList.
            if (!canClockRun) {
                Logger2.info(TAG,"onWindowVisible canClockRun false")
                return@forEach
            }
            Logger2.info(TAG,"onWindowVisible config:$config")
            // Tied to the owner's lifecycleScope, so destroying the owner cancels pending timers.
            val job = viewLifecycleOwner.lifecycleScope.launch {
                if(config.pauseDuration > 0){
                    // pauseDuration is in seconds; 5 gives a 5,000 ms delay before queuing.
                    delay(config.pauseDuration * 1000L)
                }
                // Suspends until the owner is resumed, so a page that is paused after the delay
                // queues the dialog only on return.
                viewLifecycleOwner.whenResumed {
                    showActiveDialog(config)
                }
            }
            jobList.add(job)
        }
        return jobList
    }

    /**
     * 可以展示此配置的
     */
    private fun canShowConfig(config: ActiveDialogConfig, currentUserEnable: Boolean): Boolean {
        // A positive enableNewUserPeriod lets a config show even when canShowActiveDialog returned
        // false.
        val isUserEnabled =
            AccountManager.isLoggedIn() && (currentUserEnable || (config.enableNewUserPeriod
                ?: 0) > 0)
        if (!isUserEnabled) {
            Logger2.info(TAG,"onWindowVisible currentUserEnable false")
            return false
        }
        val now = System.currentTimeMillis()
        // Configs with no target link are never scheduled.
        if (config.skipUrl.isEmpty()) {
            return false
        }
        if (now > config.endTime) {
            return false
        }
        // Configs never shown skip the frequency and interval checks.
        if (config.showedTime > 0) {
            if (config.popoverFrequency <= config.showedCount) {
                return false
            }
            // popoverInterval is in minutes, so 30 blocks a repeat for 1,800,000 ms after the last
            // showing.
            if (now - config.showedTime < config.popoverInterval * 60 * 1000L) {
                return false
            }
        }
        return true
    }

    /**
     * Pairs with onWindowResume; pass its returned list, which may be null.
     */
    fun onWindowInvisible(activeDialogTag: String, jobs: List<Job>?) {
        Logger2.info(TAG,"onWindowInvisible tag:$activeDialogTag size: ${jobs?.size}")
        jobs?.forEach {
            it.cancel()
        }
    }

    /**
     * Fetched configs come first, then unicast ones, both filtered by tag for the current user.
     */
    private fun getConfigsByTag(activeDialogTag:String): MutableList<ActiveDialogConfig> {
        val list = mutableListOf<ActiveDialogConfig>()
        fetchedConfigs[AccountManager.getCurrentUserId()]?.let {
            list.addAll(it.list.filter { config -> config.activeDialogTag == activeDialogTag })
        }
        unicastConfigs[AccountManager.getCurrentUserId()]?.let {
            list.addAll(it.list.filter { config -> config.activeDialogTag == activeDialogTag })
        }
        return list
    }

    /**
     * A fetched config wins when both maps hold the same uniqueId.
     */
    private fun findConfigByUniqueId(uniqueId:String): ActiveDialogConfig? {
        return fetchedConfigs[AccountManager.getCurrentUserId()]?.list?.find {
            it.uniqueId == uniqueId
        } ?: unicastConfigs[AccountManager.getCurrentUserId()]?.list?.find {
            it.uniqueId == uniqueId
        }
    }

    /**
     * Run by the queue just before display, with the bundle built in showActiveDialog. It returns
     * true in every case it logs as a reason not to show, and false otherwise.
     */
    private fun showInterceptor(bundle: Bundle?): Boolean {
        if(bundle == null){
            Logger2.info(TAG, "showInterceptor bundle null")
            return true
        }
        val ownerUid = bundle.getLong("UID", 0)
        val targetUid = bundle.getLong("TARGET_UID")
        // Rejects tasks queued for another account, and tasks carrying no owner.
        if(AccountManager.getCurrentUserId() != ownerUid || ownerUid == 0L ){
            Logger2.info(TAG, "showInterceptor not login ownerUid:$ownerUid")
            return true
        }
        val uniqueId = bundle.getString("UNIQUE_ID","")
        val config = findConfigByUniqueId(uniqueId)
        if(config ==null){
            Logger2.info(TAG, "showInterceptor config is null")
            return true
        }
        // With showedTime 0, the difference equals the current time, so a never-shown config is
        // not too fast.
        val tooFast = System.currentTimeMillis() - config.showedTime < config.popoverInterval * 60 * 1000L
        if(tooFast || config.popoverFrequency <= config.showedCount ){
            Logger2.info(TAG, "showInterceptor tooFast:$tooFast,popoverFrequency:${config.popoverFrequency} , showedCount:${config.showedCount}")
            return true
        }
        // With no live activity, the chat and recording checks are skipped.
        val context = BasicConfig.getNotDestroyedTopFragmentActivity()?:return false
        // Applies only when a chat page is open for someone other than a positive targetUid.
        val isRecording = ServiceLoader.load(IIMChatService::class.java)?.isChatActivity(context) ==true &&
                ServiceLoader.load(IIMChatService::class.java)?.getCurrentChatUid() != targetUid &&
                targetUid >0L
        if(isRecording){
            Logger2.info(TAG, "showInterceptor currentChatUid not equal as targetUid:$targetUid")
            return true
        }
        // Audio recording in progress is the final reason to hold the dialog back.
        val isRecording2 = ServiceLoader.load(IMediaService::class.java)?.getAudioRecorderState(context) == AudioRecordState.RECORDING
        if(isRecording2){
            Logger2.info(TAG, "showInterceptor isRecording true")
        }
        return isRecording2
    }

    /**
     * Rechecks login, end time and link, because the pause delay may have passed since
     * canShowConfig ran.
     */
    private fun showActiveDialog(config: ActiveDialogConfig) {
        Logger2.info(TAG, "showActiveDialog config:$config")
        if(!AccountManager.isLoggedIn()){
            Logger2.info(TAG,"showActiveDialog not login")
            return
        }
        if (config.endTime < System.currentTimeMillis()) {
            Logger2.info(TAG,"showActiveDialog 活动已结束,不展示")
            return
        }
        if (config.skipUrl.isEmpty()) {
            Logger2.info(TAG,"showActiveDialog skipurl null")
            return
        }

        // Tags that have no scene mapping are dropped here.
        val dialogClz = sceneClassByTag[config.activeDialogTag]
        if(dialogClz ==null){
            Logger2.info(TAG,"showActiveDialog scene null ")
            return
        }
        if(AppContextUtil.isDebug && PreferenceHelper.getInstance().getBooleanOrDefault("active_dialog_tips_switch", false)){
            ToastWrapUtil.showToast("进入弹窗队列:${config.id}")
        }
        val taskBuilder = DialogTaskBuilder().apply {
            dialog(CommonActiveDialog::class.java)
            scene(dialogClz)
            priority(Priority.NORMAL)
            // The queue evaluates this later with the task's own bundle, not at enqueue time.
            condition {
                showInterceptor(it.bundle)
            }
        }
        // showInterceptor reads back UID, TARGET_UID and UNIQUE_ID, so these keys must match those
        // reads.
        val bundle = Bundle().apply {
            putString("PIC_URL", config.coverUrl)
            putString("SKIP_URL", config.skipUrl)
            putString("UNIQUE_ID", config.uniqueId)
            putString("POP_NAME",config.popName)
            putString("POSITION_NAME",config.positionName)
            putInt("CANCELABLE", config.cancelable)
            // The owner is captured at enqueue time so that showInterceptor can reject the task
            // after an account switch.
            putLong("UID", AccountManager.getCurrentUserId())
            putLong("TARGET_UID", config.targetUid?:0L)
            putLong("ID",config.id)
            putLong("END_TIME",config.endTime)
            putInt("POP_TYPE",config.popType)
            putFloat("SCREEN_RATIO",config.screenRatio)
            putInt("WIDTH",config.width)
            putInt("HEIGHT",config.height)
            putString("ACTIVE_DIALOG_TAG",config.activeDialogTag)
        }
        taskBuilder.args(bundle)
        QueueManager.enqueue(taskBuilder.build())
    }
}
