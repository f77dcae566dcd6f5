/*
 * Sets up each process the app starts in. When the class loads, it loads a native library and
 * registers the default pull-to-refresh header and footer. On each process start it records screen
 * metrics, then runs either main-process or other-process setup. The main process configures
 * logging and the app context, registers activity lifecycle tracking, queues update and SLog setup
 * on a single-thread coroutine dispatcher, and starts a dependency-ordered launch task graph. The
 * lifecycle callbacks keep a count of started activities that drives foreground/background events,
 * and they reapply FLAG_SECURE on every resume from a gender-specific remote config.
 */
package com.dorvarex.velsanor

import app.account.AccountManager
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.WindowManager
import android.webkit.WebView
import app.debug.EnvSetting
import app.log3.LogLevel2
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import storage.CacheDirUtil
import crash.trycatch.TryCatchUtils
import tv.athena.util.AppContextUtil
import tv.athena.util.VersionInfo
import update.config.UpdateConfig
import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.commonresource.util.TimeCatchType
import com.dorvarex.velsanor.commonresource.util.TimeCatchUtil
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt.clearMemory2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt.trimMemory2
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.kt.findInJsonArray
import com.dorvarex.velsanor.framework.platform.IScreenProtect
import com.dorvarex.velsanor.framework.util.ApkUtils
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.launchtasks.IAnchorTaskCreator
import com.dorvarex.velsanor.launchtasks.LaunchTasks
import com.dorvarex.velsanor.launchtasks.ProjectListener
import com.dorvarex.velsanor.launchtasks.log.LogUtils
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskFour
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskMain
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskThree
import com.dorvarex.velsanor.launchtasks.tasks.AsyncLaunchTaskTwo
import com.dorvarex.velsanor.launchtasks.tasks.SyncLaunchTaskMain
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.login.util.OneKeyManager
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.setting.api.ISettingService
import com.dorvarex.velsanor.update.api.IUpdateCallBack
import com.dorvarex.velsanor.update.api.IUpdateService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yy.simpleui.autosize.AutoSize
import com.yy.simpleui.autosize.AutoSizeConfig
import com.yy.simpleui.autosize.OnAdaptListener as onAdaptListener
import com.yy.simpleui.log.SLog
import com.yy.simpleui.log.SLogCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import tv.athena.core.sly.Sly
import tv.athena.klog.api.ILogService
import tv.athena.platform.BaseApplication
import com.lorranex.meta.privacy.fix.RunningProcessHelper

class VelsaNorApplication : BaseApplication() {
    /**
     * Number of activities between onActivityStarted and onActivityStopped; going from 0 to 1
     * marks a return to the foreground, and going from 1 to 0 marks a move to the background.
     */
    private var finalCount = 0
    val APP_DIR_NAME = "velsanor"
    /**
     * Cache for getProcessName; an empty string means not yet resolved, so each call retries the
     * lookup until a non-empty name is stored.
     */
    private var mProcessName: String = ""

    companion object {
        private const val TAG = "VelsaNorApplication"
        private const val CRASH_APP_ID = "YOUR_CRASH_APP_ID"
        private const val UPDATE_APP_KEY = "YOUR_UPDATE_APP_KEY"

        /**
         * Kotlin runs a companion init block once, when the class is initialised and before any
         * instance exists, so every SmartRefreshLayout that sets no header or footer of its own
         * gets these defaults.
         */
        init {
            System.loadLibrary("yyshellv2")

            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                createRefreshHeader(context, layout)
            }

            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                createRefreshFooter(context, layout)
            }
        }

        /**
         * 下拉刷新头设置
         */
        fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            // The layout argument is not used; each call builds a new header bound to the given
            // context.
            return AnimationRefreshHeader(context)
        }

        fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return LoadMoreFooter(context)
        }
    }

    override fun crashAppId(): String {
        return CRASH_APP_ID
    }

    override fun enableMultiDex(): Boolean {
        return true
    }

    override fun delayTask() {
    }

    @DebugLog
    override fun attachBaseContext(base: Context?) {
        TimeLogUtil.logElapsed("application attachBaseContext")
        // The splash timer starts before super, so the measured span includes attaching the base
        // context.
        TimeCatchUtil.start(TimeCatchType.Splash)
        super.attachBaseContext(base)
    }

    @DebugLog
    override fun onCreate() {
        TimeLogUtil.logElapsed("application onCreate")
        super.onCreate()
        // Computed once here because both branches below depend on it, and getProcessName caches
        // its answer for later calls.
        val isMainProcess = isMainProcess()
        if (isMainProcess) {
            // The status bar height is captured only in the main process; other processes leave
            // OneKeyManager's value as it was.
            OneKeyManager.statusBarHeightFromApp = (
                ScreenUtils2.getStatusBarHeight(
                    this@VelsaNorApplication
                )
            )
        }
        // Screen adaptation and display metrics are set in every process, before the branch, so
        // both setup paths see the same sizes.
        initAutoSize()
        ScreenUtils2.setDisplayMetrics(resources.displayMetrics)
        StringBuilder().append("isMainProcess:").append(isMainProcess).append(" OneKeyManager.statusBarHeight:").append(OneKeyManager.statusBarHeightFromApp)
        // Push callbacks get the launcher icon in every process, while full push init happens only
        // in the process that initInOtherProcess checks for.
        Axis.getService(IPushService::class.java)?.initCallBack(R.mipmap.ic_launcher)
        if (isMainProcess) {
            initInMainProcess()
        } else {
            initInOtherProcess()
        }
    }

    @DebugLog
    fun initInOtherProcess() {
        // Resolved by pid through BasicConfig rather than getProcessName, so this lookup does not
        // depend on privacy consent.
        val processName = BasicConfig.getProcessName(Process.myPid())
        "initInOtherProcess processName：$processName"
        // Must run before any WebView is created in this process; on Android P and later, WebView
        // will not share one data directory between processes.
        setWebViewDataDirectorySuffix()
        // Only this exact process name gets push initialised; any other secondary process only
        // gets the WebView suffix.
        if ("com.lorranex.renlera:channel" == processName) {
            initPush()
        }
    }

    @DebugLog
    fun initLaunchTasks() {
        // Dependency graph: SyncLaunchTaskMain runs first, AsyncLaunchTaskMain and
        // AsyncLaunchTaskFour wait for it, AsyncLaunchTaskThree waits for AsyncLaunchTaskMain, and
        // AsyncLaunchTaskTwo has no dependency.
        LaunchTasks.Builder()
                .setApplication(this)
                .setLevel(LogUtils.LogLevel.DEBUG)
                .setTaskCreator(object : IAnchorTaskCreator {
                    override fun createTask(taskName: String): AnchorTask? {
                        // Maps a task name to a new instance and returns null for an unknown name,
                        // so any name added below needs a branch here to produce a task.
                        return when (taskName) {
                            AsyncLaunchTaskMain.TAG -> AsyncLaunchTaskMain()
                            AsyncLaunchTaskThree.taskName -> AsyncLaunchTaskThree()
                            AsyncLaunchTaskTwo.taskName -> AsyncLaunchTaskTwo()
                            AsyncLaunchTaskFour.TAG -> AsyncLaunchTaskFour()
                            SyncLaunchTaskMain.TAG -> SyncLaunchTaskMain()
                            else -> null
                        }
                    }
                })
                .addTask(SyncLaunchTaskMain.TAG)
                .addTask(AsyncLaunchTaskMain.TAG).dependsOn(SyncLaunchTaskMain.TAG)
                .addTask(AsyncLaunchTaskFour.TAG).dependsOn(SyncLaunchTaskMain.TAG)
                .addTask(AsyncLaunchTaskThree.taskName).dependsOn(AsyncLaunchTaskMain.TAG)
                .addTask(AsyncLaunchTaskTwo.taskName)
                .build().apply {
                    setProjectListener(object : ProjectListener {
                        override fun onProjectStart() {
                            Logger2.info(TAG, "async project onProjectStart")
                        }

                        override fun onProjectFinish() {
                            Logger2.info(TAG, "async project onProjectFinish")
                        }

                        override fun onTaskFinish(taskName: String) {
                            Logger2.info(TAG, "async project $taskName finished.")
                        }
                    })
                }.start()
    }

    @DebugLog
    fun setWebViewDataDirectorySuffix() {
        // WebView.setDataDirectorySuffix exists only from API 28, so older devices keep the
        // default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            Logger2.info(TAG, "setDataDirectorySuffix: $processName")
            WebView.setDataDirectorySuffix(processName)
        }
    }

    @DebugLog
    fun initInMainProcess() {
        // Logging is configured first so that every later step in this method writes to the
        // configured log path.
        initLogConfig()
        AppContext.init(this)
        Logger2.info(TAG, "isDebugEnv: ${EnvSetting.isNonProduct}, versionCode:" + AppVersionUtil.getFullVersion(this) + ",apk:" + ApkUtils.getAbi() + " cpu:" + DeviceUtil.getSupportedAbis())
        // Lifecycle callbacks are registered before the launch tasks start, so activities opened
        // during startup are already counted in finalCount.
        registerAppLifeRecycle()
        initTransfer()
        // A dedicated single thread runs initAppUpdate, initSLog and an empty lambda one at a
        // time, off the main thread, so they do not block onCreate.
        val dispatcher = newSingleThreadContext("LaunchAppThread")
        // The list of function references is mapped to launched jobs; the returned Job list is not
        // kept, so nothing here waits for or cancels them.
        listOf(::initAppUpdate, ::initSLog, {})
                .map { f: () -> Unit ->
                    GlobalScope.launch(dispatcher) {
                        f.invoke()
                    }
                }
        // Started after the coroutine batch is queued, so launch tasks can run at the same time as
        // update and SLog setup.
        initLaunchTasks()
        TimeLogUtil.logElapsed("initInMainProcess end")
    }

    fun initAutoSize() {
        AutoSize.checkAndInit(this)
        //如果是宽屏设备可以 在 onCreate 将 baseOnWidth 的值设置为 false：
        if (ScreenUtils2.isHorizontalDevice(this)) {
            AutoSizeConfig.getInstance().isBaseOnWidth = false
        } else {
            AutoSizeConfig.getInstance().isBaseOnWidth = true
        }
        AutoSizeConfig.getInstance().isExcludeFontScale = true
        //监听屏幕适配
        AutoSizeConfig.getInstance().onAdaptListener = object : onAdaptListener {
            override fun onAdaptBefore(target: Any?, activity: Activity?) {
            }

            override fun onAdaptAfter(target: Any?, activity: Activity?) {}
        }
    }

    @DebugLog
    fun initAppUpdate() {
        // With an empty key the update service is never configured. A missing Wellato service gives
        // an empty hdId instead of failing.
        if (!TextUtils.isEmpty(UPDATE_APP_KEY)) {
            val hdId = Axis.getService(IWellato::class.java)?.getHdid() ?: ""

            val verName = VersionInfo.of(this).versionName
            val subPath = APP_DIR_NAME

            // Non-production environments mark the update config as private.
            val isPrivate = EnvSetting.isNonProduct

            val callBack = object : IUpdateCallBack {
                // Resolved on each call, so the update service gets whichever activity is on top
                // at that moment.
                override fun getCurrentActivity(): Activity? {
                    return BasicConfig.getTopActivity()
                }

                override fun onLogout() {
                    Auth.logout()
                }
            }

            val appUpdateConfig = UpdateConfig(this, UPDATE_APP_KEY, hdId, R.mipmap.ic_launcher, verName, subPath, isPrivate, callBack)
            // Nothing is configured if the update service is not registered with Axis.
            Axis.getService(IUpdateService::class.java)?.setUpdateConfig(appUpdateConfig)
        }
    }

    @DebugLog
    fun initPush() {
        // Any exception from push init is caught and logged under TAG instead of propagating out
        // of onCreate.
        TryCatchUtils.tryCatch({
            Axis.getService(IPushService::class.java)?.init(this, R.mipmap.ic_launcher)
            "initPush isMainProcess:${isMainProcess()}"
            TimeLogUtil.logElapsed("initPush end")
        }, {
            "isMainProcess error$it"
            Logger2.error(TAG, "init push fail", it)
        })
    }

    @DebugLog
    fun registerAppLifeRecycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Logger2.info(TAG, "onActivityCreated $activity")
            }

            override fun onActivityStarted(activity: Activity) {
                Logger2.info(TAG, "onActivityStarted $activity")
                // Installed on each start; onActivityPaused removes it again.
                Axis.getService(ISettingService::class.java)?.installShakeSetting(activity)
                // Splash activities never overwrite topActivityName, so it keeps the last
                // non-splash activity that was started.
                if (!activity::class.java.name.contains("SplashActivity")) {
                    BasicConfig.topActivityName = activity::class.java.name
                }
                // Every start adds the activity, and removal happens only in onActivityDestroyed.
                BasicConfig.addActivity(activity)
                // Example: opening A gives 1 and fires the foreground path; starting B before A
                // stops gives 2; stopping A brings it back to 1, with no event.
                finalCount++
                if (finalCount == 1) {//app从后台返回
                    Logger2.info(TAG, "app from background to foreground")
                    // The update service hears about the foreground change only after privacy
                    // consent.
                    if (PrivacyDialog.isAgreed()) {
                        Axis.getService(IUpdateService::class.java)?.onForeground(true)
                    }
                    // The flag stays false while the app is in the foreground and is set to true
                    // again in onActivityStopped when the count reaches 0.
                    BasicConfig.isLogEnabled = false
                    // The payload is false here and true on the background path, so subscribers
                    // can read it as whether the app is now in the background.
                    Sly.post(AppBackgroundForegroundEvent(false))
                    // User info is refreshed only for a logged-in user, meaning an id above 0.
                    if (AccountManager.getCurrentUserId() > 0) {
                        val userService = Axis.getService(IUserService::class.java)
                        userService?.getUserInfo(AccountManager.getCurrentUserId(), null)
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                Logger2.info(TAG, "onActivityResumed $activity")
                // Screen protection is recomputed on every resume, so a config or gender change
                // takes effect when a page comes back; in a test environment, the
                // test_disable_screen_protection pref skips it and leaves the window flags as they
                // were.
                OneKeyManager.checkSnackBarOnStart(activity)
                //设置安全模式
                if(AppContextUtil.isTestEnvironment && CommonPrefs.getOrCreate()?.getBoolean("test_disable_screen_protection", false) == true){}
                else applyScreenProtection(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                Logger2.info(TAG, "onActivitySaveInstanceState $activity")
            }

            override fun onActivityDestroyed(activity: Activity) {
                Logger2.info(TAG, "onActivityDestroyed $activity")
                // Pairs with addActivity in onActivityStarted.
                BasicConfig.removeActivity(activity)
                OneKeyManager.dismissSnackBar(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                Axis.getService(ISettingService::class.java)?.unInstallShakeSetting(activity)
                Logger2.info(TAG, "onActivityPaused $activity")
            }

            override fun onActivityStopped(activity: Activity) {
                Logger2.info(TAG, "onActivityStopped $activity")
                // Relies on each stop matching an earlier start; when the count reaches 0, the
                // background path runs once.
                finalCount--
                if (finalCount == 0) {//app进入后台
                    BasicConfig.isLogEnabled = true
                    Sly.post(AppBackgroundForegroundEvent(true))
                    if (PrivacyDialog.isAgreed()) {
                        Axis.getService(IUpdateService::class.java)?.onForeground(false)
                    }
                    Logger2.info(TAG, "app from foreground to background:$finalCount")
                }
            }
        })
        TimeLogUtil.logElapsed("registerAppLifeRecycle end")
    }

    fun applyScreenProtection(activity: Activity) {
        // setFlags(0, FLAG_SECURE) clears only the secure bit and leaves the other window flags
        // untouched; splash pages are always unprotected and skip the config lookup.
        if (activity is SplashActivity) {
            activity.window?.setFlags(0, WindowManager.LayoutParams.FLAG_SECURE)
            return
        }
        // Activities that do not implement IScreenProtect, or that return a non-true value, count
        // as non-1v1 pages; a true result means the window gets FLAG_SECURE below.
        val is1v1 = enableScreenProtection(activity::class.java.simpleName, (activity as? IScreenProtect)?.is1v1()?.isTrueValue() ?: false)
        // Login pages are always left unprotected, whatever the config says.
        if (activity is LoginActivity || activity.localClassName == "cn.jiguang.verifysdk.CtLoginActivity" || !is1v1) {
            activity.window?.setFlags(0, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            // Flag and mask are both FLAG_SECURE, which sets the bit, so the window blocks
            // screenshots and display on non-secure screens.
            activity.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    @DebugLog
    override fun onLowMemory() {
        super.onLowMemory()
        Logger2.info(TAG, "onLowMemory")
        // Image memory is released through the Glide helper.
        clearMemory2(this)
    }

    /**
     * 在注册的方法中，如果被回调的级别大于 TRIM_MEMORY_MODERATE，就意味着当前设备已经内存极低
     */
    @DebugLog
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger2.info(TAG, "onTrimMery level =$level")
        // The raw level is passed through unchanged, so trimMemory2 decides how much to release
        // for each level.
        trimMemory2(this, level)
    }

    override fun isDebugger(): Boolean {
        Logger2.info(TAG, "isDebugger false")
        if (TextUtils.equals("true", "false")) {
            if (TextUtils.equals("null", "true")) {
                EnvSetting.setEnvOverride(true)
                return false
            }
            return true
        }
        return false
    }

    @DebugLog
    @JvmName("getOwnProcessName") // android.app.Application has a static getProcessName() since API 28
    fun getProcessName(): String? {
        if (!TextUtils.isEmpty(mProcessName)) {
            return mProcessName
        }
        val pid: Int = Process.myPid()
        val privacyService = Axis.getService(IPrivacyService::class.java)
        // The running-process list is read only after the privacy agreement is accepted; without
        // the service or without consent, the lookup falls through to BasicConfig.
        privacyService?.run {
            if (isAgreePrivacyAgreement()) {
                val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val processes: List<ActivityManager.RunningAppProcessInfo>? = RunningProcessHelper.getRunningProcesses(am)
                if (processes != null) {
                    for (process in processes) {
                        Logger2.info(TAG, "getApplicationProcess ${process.processName}")
                        if (process.pid == pid) {
                            mProcessName = process.processName
                            // Leaves only the run block, not the method, so the empty check below
                            // still runs.
                            return@run
                        }
                    }
                }
            }
        }
        // Fallback for when consent is missing or no running process matched this pid.
        if (TextUtils.isEmpty(mProcessName)) {
            mProcessName = BasicConfig.getProcessName(pid)
        }
        return mProcessName
    }

    fun initLogConfig() {
        // Logs go to a cache directory resolved by CacheDirUtil, at debug level, with the cache
        // capped at 500 * 1024 * 1024 = 524,288,000 bytes; if ILogService is not registered, the
        // whole chain is skipped.
        Axis.getService(ILogService::class.java)
                ?.config()
                ?.logPath(
                        CacheDirUtil.resolveCacheFile(
                                this,
                                false,
                                "com.lorranex.renlera"
                        ).absolutePath
                )
                ?.logLevel(LogLevel2.debug)
                ?.logCacheMaxSiz(500L * 1024 * 1024)
                ?.apply()
    }

    @DebugLog
    fun initSLog() {
        // Routes SLog output to Logger2, replacing a null tag or message with an empty string.
        SLog.init(object : SLogCallback {
            override fun onSLogWithV(tag: String?, msg: String?) {
                Logger2.verbose(tag ?: "", msg ?: "")
            }

            override fun onSLogWithD(tag: String?, msg: String?) {
                Logger2.debug(tag ?: "", msg ?: "")
            }

            override fun onSLogWithI(tag: String?, msg: String?) {
                Logger2.info(tag ?: "", msg ?: "")
            }

            override fun onSLogWithW(tag: String?, msg: String?) {
                Logger2.warn(tag ?: "", msg ?: "")
            }

            override fun onSLogWithE(tag: String?, msg: String?, e: Throwable?) {
                Logger2.error(tag ?: "", msg ?: "")
            }
        })
    }

    @DebugLog
    fun initTransfer() {
        TimeLogUtil.logElapsed("initTransfer end")
    }

    override fun userLogDefaultConfig(): Boolean {
        // Uses the same path and level as initLogConfig, but sets no cache size limit.
        Axis.getService(ILogService::class.java)
                ?.config()
                ?.logPath(
                        CacheDirUtil.resolveCacheFile(
                                this,
                                false,
                                "com.lorranex.renlera"
                        ).absolutePath
                )
                ?.logLevel(LogLevel2.debug)
                ?.apply()
        return true
    }

    @DebugLog
    fun isMainProcess(): Boolean {
        // Android names the default process after the package, so any process declared with a
        // suffix such as ":channel" is not the main one.
        return packageName == getProcessName()
    }

    fun enableScreenProtection(activityName: String, is1v1Page: Boolean): Boolean {
        // Audit status turns protection off for every page before the config is read.
        if(DataConfigManager.auditStatus) return false
        // Any exception, such as getJSONObject throwing on a missing "male" or "female" object,
        // makes the result false.
        val enable = kotlin.runCatching {
            val screenProtectionConfig = AppConfigV2.getJson(AppConfigKey.SCREEN_PROTECTION)
            // Any result other than true selects the female section.
            val genderConfig = when (isCurrentUserMale()) {
                true -> {
                    screenProtectionConfig?.getJSONObject("male")
                }
                else -> {
                    screenProtectionConfig?.getJSONObject("female")
                }
            }
            // optBoolean gives false for a missing key, and a null config also ends at false
            // through the elvis.
            val enableGlobal = genderConfig?.optBoolean("global") ?: false
            val enable1v1 = genderConfig?.optBoolean("1v1") ?: false
            Logger2.info(
                TAG,
                "global:$enableGlobal,enable1v1:$enable1v1 name:$activityName is1v1Page:$is1v1Page"
            )
            // Outcomes, where true means protect: global and 1v1 both on gives false; global alone
            // gives a black-list hit or is1v1Page; 1v1 alone gives !is1v1Page, so a 1v1 page is
            // left unprotected; neither gives true. A null config lands in the last branch and
            // protects.
            when {
                enableGlobal -> {
                    if (enable1v1) {
                        false
                    } else {
                        // Pages in the black list are protected; otherwise fall back to the 1v1 flag
                        val blackListItem = genderConfig?.optJSONArray("black_list")?.findInJsonArray {
                            // Compares each element's string form with the simple class name
                            // passed in, so entries must match simpleName exactly.
                            TextUtils.equals(it?.toString(), activityName)
                        }
                        blackListItem != null || is1v1Page
                    }
                }
                enable1v1 -> {
                    if (is1v1Page) {
                        false
                    } else {
                        true
                    }
                }
                else -> true
            }

        }.getOrNull() ?: false
        Logger2.info(TAG, "enableScreenProtection:$enable")
        return enable

    }
}
