/*
 * Connects the app to UpdateManager. It stores an UpdateConfig, configures the library once from
 * it, and starts update checks whose download progress is mirrored by a bound
 * AppFileDownloadService. setUpdateConfig must come first, since init, doCheckForUpdate and
 * startDownloadService all read the stored config. Each public check entry point leads into
 * doCheckForUpdate, which lazily calls init, rejects devices without mounted external storage or
 * with too little free space, and passes listeners to the library. The download listener binds the
 * service on start, forwards progress through the binder once it is connected, and unbinds on
 * completion or error.
 */
package com.dorvarex.velsanor.update

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Environment
import android.os.IBinder
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.IInstallListener
import com.duowan.appupdatelib.listener.IReportListener
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.ResultReport
import app.account.AccountManager
import app.channel.ChannelResolver
import app.device.DeviceUtils2
import app.log3.Logger2
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.hugo.DebugLog
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.update.api.IUpdateService
import update.config.UpdateConfig
import com.dorvarex.velsanor.update.impl.AppFileDownloadService
import com.dorvarex.velsanor.update.impl.CustomUpdateDialog
import com.dorvarex.velsanor.update.impl.UpdateLogger
import com.yy.hiidostatis.apm.WellatoApmReporter
import tv.athena.util.InstallState
import java.io.File

/**
 * A proxy for the UpdateService.
 */
class UpdateServiceProxy : IUpdateService {
    private var updateConfig: UpdateConfig? = null

    companion object {
        /**
         * Built from a fixed prefix followed by the class's simple name; getTag returns this same
         * value to other classes.
         */
        private var logTag = "renlera" + UpdateServiceProxy::class.java.simpleName

        fun getTag(): String {
            return logTag
        }
    }

    /**
     * Guards init so that UpdateManager is configured at most once per proxy; it is set after the
     * first run with a non-null config.
     */
    private var initialized = false

    /**
     * The binder of the download service.
     */
    private var downloadService: AppFileDownloadService.DownloadBinder? = null

    /**
     * The [ServiceConnection] to bind up with the download service.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        // Arrives asynchronously after bindService. Until then downloadService stays null, so the
        // download callbacks' safe calls skip progress and install steps.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            downloadService = (binder as AppFileDownloadService.DownloadBinder)
            downloadService?.startDownloadNotification()
        }

        // Only clears the binder; a later download start binds again through startDownloadService.
        override fun onServiceDisconnected(name: ComponentName?) {
            downloadService = null
        }
    }


    @DebugLog
    override fun setUpdateConfig(updateConfig: UpdateConfig) {
        this.updateConfig = updateConfig

        // The login uid is read from preferences, with 0 when absent, only for this log line.
        Logger2.info(logTag, "setUpdateConfig appNameId=${updateConfig.appNameId}," +
                "sourceVersion=${updateConfig.sourceVersion}," +
                "setChannel =${ChannelResolver.channel},uid =${
                    CommonPrefs.getOrCreate()?.getLong(
                        "account_login_uid",
                        0L
                    )
                }")
    }

    /**
     * Offers to install the file that AppFileDownloadService left in its static downloadedFile,
     * prompting on the top non-destroyed FragmentActivity.
     */
    override fun showInstallDialogNeed() {
        Logger2.info(logTag, "need show hint install ${AppFileDownloadService.downloadedFile?.absolutePath}");
        if (AppFileDownloadService.downloadedFile != null) {
            // Captured locally because the static field is cleared further down, before the
            // coroutine gets to show the dialog.
            val file = AppFileDownloadService.downloadedFile;
            val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
            if (activity != null) {
                // Defers building and showing the dialog until the activity is resumed.
                activity.lifecycleScope.launchWhenResumed {
                    CommonDialog.Builder()
                        .title("提示")
                        .content("新版本已经准备好了，是否安装?")
                        .cancelText("取消")
                        .confirmText("安装")
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                if (file != null) {
                                    // installSucc becomes true only if startActivity returns
                                    // without throwing. That flag decides between marking
                                    // InstallUtils as installing and reporting an install error.
                                    var installSucc = false
                                    val it = InstallUtils.getInstallIntent(BasicConfig.appContext, file)
                                    try {
                                        BasicConfig.appContext.startActivity(it)
                                        installSucc = true
                                        ResultReport.reportToInstallPage()
                                    } catch (e: Exception) {
                                        Logger2.error(logTag, "showInstallDialogNeed Exception=$e")
                                    }
                                    if (installSucc) {
                                        InstallUtils.installing = true
                                    } else {
                                        ResultReport.reportInstallError()
                                    }
                                }
                            }
                        })
                        .build()
                        .show(activity)
                    Logger2.info(logTag, "showInstallDialogNeed $activity")
                }
            }
            // Cleared even when no activity was available, so a second call does nothing until a
            // new file is stored.
            AppFileDownloadService.downloadedFile = null;
        }
    }

    override fun updateOnLoginPage(context: Context) {
        Logger2.info(logTag, "updateAppOnLoginPage ----")
        // Passing type 1 with showAskDialog false makes doCheckForUpdate tag this request "login".
        doCheckForUpdate(context, type = 1, showAskDialog = false)
    }

    @DebugLog
    override fun checkForUpdateManual(context: Context) {
        Logger2.info(logTag, "checkForUpdateManaul")
        // showAskDialog keeps its default of true on this path, so the request is tagged "about".
        checkForUpdate(context, type = 1)
    }

    @DebugLog
    override fun init(): Boolean {
        // With no UpdateConfig set, this returns false without configuring anything. After a
        // configured run, later calls return true at once.
        updateConfig?.let {
            if (initialized) return true
            Logger2.info(logTag, "init flavor ${it.soFlavor}  ${it.sourceVersion}")
            // The chain sets fixed values, such as the country code, Wi-Fi-only downloading and
            // auto install. The app id, version, cache dir, flavor and debug flag come from the
            // config, and initialize's result is what this call returns.
            val isSucc = UpdateManager
                .setAppId(it.appNameId)
                .setSourceVersion(it.sourceVersion)
                .setContinueDownload(true)
                .setModel(InstallState.getModel())
                .setCountryCode("cn")
                .setCacheDir(it.cacheDir)
                .setDebugEnv(it.isDebug)
                .setFlavor(it.soFlavor)
                .setApmReporter(WellatoApmReporter())
                .setWifiOnly(true)
                .setIspType("")
                .setNetType("")
                .setOsVersion("android")
                .addReportListener(object : IReportListener {
                    // Each state reported by the library is logged and passed to
                    // UpdateWellatoReporter, which adds the rule id, update type and versions from
                    // UpdatePref.
                    override fun report(state: Int, subState: Int) {
                        Logger2.info(logTag, "report state:$state, subState:$subState")
                        UpdateWellatoReporter.reportUpdateState(state)
                    }
                })
            .setUid(CommonPrefs.getOrCreate()?.getLong("account_login_uid", 0L).toString())
            .setHdid(Axis.getService(IWellato::class.java)?.getHdid() ?: it.hdid)
                .setYyNo("")
                .setChannel(ChannelResolver.channel)
                .setAutoInstall(true)
                .setLogger(UpdateLogger())
                .initialize(it.context.applicationContext)
            initialized = true
            return isSucc
        }
        return false
    }

    /**
     * The stored update hint version.
     * @return The version name, or null if there is no record.
     */
    @DebugLog
    override fun getAppUpdateHintVersion(): String? {
        return CommonPrefs.getOrCreate()?.getString("set_update_app_hint_version")
    }

    /**
     * The icon id from the update config.
     * @return The icon id.
     */
    @DebugLog
    override fun getAppIcon(): Int? {
        // 使用的应用的icon
        return updateConfig?.appIcon
    }

    @DebugLog
    override fun checkForUpdate(context: Context, type: Int) {
        // checkForUpdateAuto reaches this with type 0 and checkForUpdateManual with type 1, both
        // keeping showAskDialog true.
        doCheckForUpdate(context, type)
    }

    /**
     * Bind a download service.
     */
    @DebugLog
    fun bindDownloadService(context: Context?, intent: Intent?) {
        // A null context or intent skips binding silently, which leaves downloadService null for
        // this download.
        if (context == null || intent == null) return

        try {
            // BIND_AUTO_CREATE starts the service if needed. The binder is delivered later to
            // serviceConnection.onServiceConnected, not here.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } catch (throwable: Throwable) {
            Logger2.errorFormatWithThrowable("", "", throwable)
        }
    }

    /**
     * Unbind the download service.
     */
    @DebugLog
    fun unbindDownloadService(context: Context?) {
        if (context == null) return

        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // for example when the earlier bind was skipped; the catch logs it instead of
            // crashing.
            context.unbindService(serviceConnection)
        } catch (throwable: Throwable) {
            Logger2.errorFormatWithThrowable("", "", throwable)
        }

    }

    /**
     * Start a download service.
     */
    @DebugLog
    fun startDownloadService() {
        // Uses the config's context rather than the caller's. This matches the listener's unbind
        // calls, which also pass the config's context.
        val intent = Intent(updateConfig?.context, AppFileDownloadService::class.java)
        // Bind between the service and the service connection.
        bindDownloadService(updateConfig?.context, intent)
    }

    /**
     * Checks if an update is available.
     *
     * @param context         The context.
     * @param type            The request type: 1 - request from user actively; 0 - request automatically.
     *
     */
    fun doCheckForUpdate(context: Context, type: Int,showAskDialog: Boolean = true) {
        // 初始化更新环境
        init()
        // init runs above on every check, but does nothing once configured or while no config is
        // set.
        Logger2.info(logTag, "checkForUpdate " + context + " type" + type+" showAskDialog:"+showAskDialog)
        // 事先进行了 sd 卡的有无 & sd 卡大小有无强制判断
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            // The toast appears only when the context is a live activity; the log and early return
            // happen either way.
            if (DeviceUtils2.isActivityAlive(context)) {
                Toast.makeText(context, "你没有sd卡，请安装", Toast.LENGTH_SHORT).show()
            }
            Logger2.info(logTag, "checkForUpdate 你没有sd卡，请安装")
            return
        } else if (DeviceUtils2.getAvailableSpaceMb() < 40) {
            if (DeviceUtils2.isActivityAlive(context)) {
                Toast.makeText(context, "存储空间不足，无法下载安装包", Toast.LENGTH_SHORT).show()
            }
            Logger2.info(logTag, "checkForUpdate 存储空间不足")
            return
        }

        // type 0 gives "main". Any other type gives "about" when showAskDialog is true and "login"
        // when it is false. So the auto check yields "main", the manual check "about" and the
        // login-page check "login".
        var updateType = "login"
        if (type == 0) {
            updateType = "main"
        } else if (showAskDialog) {
            updateType = "about"
        }

        // Falls back to false when IUserService is unavailable or returns null.
        var isNewUser = Axis.getService(IUserService::class.java)?.currentIsNewUserForUpgrade()?:false

        // Gender falls back to 1 when there is no user service or no current user info.
        var gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 1
        // With no config set, the storage checks above still run, but no update request is made.
        updateConfig?.let {

            Logger2.info(logTag, "checkForUpdate ${it.soFlavor}")
            UpdateManager
                .createBuilder(context)
                .setUpdateDialog(CustomUpdateDialog(it.updateCallback, showAskDialog)) // 自定义版本升级弹窗
                .setInstallDir(it.cacheDir)
                .setFlavor(it.soFlavor)
                .setFrom(updateType)
                .setExtraParams(mutableMapOf<String, String>().apply {
                    // Both extras are added only for a logged-in account; otherwise an empty map
                    // is passed.
                    if (AccountManager.isLoggedIn()) {
                        put("isNewUser", isNewUser.toString())
                        put("gender", gender.toString())
                    }
                })
                .setInstallListener(object : IInstallListener {
                    override fun onInstallError() {
                        Logger2.info(logTag, "onInstallError")
                    }
                })
                .setDownloadListener(object : IFileDownloadListener {
                    override fun onStart() {
                        if (DeviceUtils2.isActivityAlive(context)) {
                            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show()
                        }
                        // Binding begins only here, so the notification and progress mirroring
                        // exist only after the library reports that a download started.
                        startDownloadService()
                    }

                    override fun onProgress(progress: Long, total: Long) {
                        // Progress reported before onServiceConnected is dropped, because the
                        // binder is still null.
                        downloadService?.notifyProgress(progress, total)
                    }

                    // Installation from this callback goes through the service binder; if the
                    // service never connected, the callback only unbinds.
                    override fun onCompleted(file: File, updateEntity: UpdateEntity) {
                        // 本地installApk
                        downloadService?.installApk(file, updateEntity)

                        // Here "it" is the UpdateConfig from the enclosing let, so unbinding uses
                        // the same context that startDownloadService bound with.
                        unbindDownloadService(it.context)
                    }

                    override fun onError(throwable: Throwable) {
                        downloadService?.showErrorNotification()

                        unbindDownloadService(it.context)
                    }
                })
                .createHelper()
                .checkForUpdate(type)
        }
    }

    override fun onForeground(foreground: Boolean) {
        // Forwarded straight to UpdateManager, without checking whether init has run.
        UpdateManager.onForegroundChanged(foreground)
    }

    /**
     * The current latest version.
     * @return The version name.
     */
    @DebugLog
    override fun getNewVersion(): String? {
        // Also yields null when CommonPrefs.getOrCreate returns null.
        return CommonPrefs.getOrCreate()?.getString("lastversion")
    }

    /**
     * checkForUpdateAuto
     */
    @DebugLog
    override fun checkForUpdateAuto(context: Context) {
        // Type 0 makes doCheckForUpdate tag the request "main".
        checkForUpdate(context, 0)
    }
}
