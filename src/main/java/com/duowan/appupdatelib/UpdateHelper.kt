/*
 * Runs the app-update flow. checkForUpdate builds a RequestEntity from values copied out of
 * UpdateConfig in the constructor and hands it to DefaultUpdateChecker, passing this object so
 * results can come back through IUpdateHelper overrides such as findNewVersion and noNewVersion.
 * Those handlers pick a dialog or a silent download from checkType and the entity's force and
 * silent flags. A download runs on TaskExecutor and uses MD5 checks to prefer an existing full
 * APK, then a diff merged by YYPatchService, and only then a fresh download. Results are posted
 * back to the main looper, and the checking flag and DownloadService.isBound() keep a second check
 * or download from starting.
 */
package com.duowan.appupdatelib

import com.duowan.appupdatelib.download.StatsReporter
import app.logging2.LogDelegate
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import app.update.UpdateConfig

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DefaultUpdateChecker
import com.duowan.appupdatelib.defaultimp.DefaultUpdateDownloader
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.defaultimp.FileDownloadListenerFilter
import com.duowan.appupdatelib.http.dns.GslbDns
import com.duowan.appupdatelib.listener.ICheckListener
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.listener.IUpdateChecker
import com.duowan.appupdatelib.listener.IUpdateDialog
import com.duowan.appupdatelib.listener.IUpdateDownloader
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.utils.DirUtil
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.Md5Utils
import com.duowan.appupdatelib.utils.ResultReport
import com.duowan.appupdatelib.utils.TaskExecutor
import com.duowan.appupdatelib.utils.UpdateJsonParser
import com.duowan.appupdatelib.utils.UpdatePref
import com.duowan.appupdatelib.utils.UpdateUrlBuilder
import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService
import update.install.InstallListenerHolder

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

import kotlin.jvm.JvmField

/**
 * 负责更新检测, 文件下载等基本功能.
 */
class UpdateHelper(builder: UpdateConfig) : IUpdateHelper {
    /**
     * Volatile because it is set on the constructing thread and read inside mainHandler posts.
     * When true, a full APK that passes its MD5 check is installed at once; when false, the
     * dialog's fileExistsPrompt is shown. It is filled from builder.wifiOnly.
     */
    @Volatile
    var ready = true      // 已存在有效安装包时是否直接安装
    /**
     * Background work started by TaskExecutor uses this handler to return to the main looper for
     * dialogs, receivers, installs and downloader calls.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Held weakly so the helper does not keep the caller's context from being collected;
     * getContext can therefore return null later.
     */
    private var contextRef: WeakReference<Context?>? = null
    /**
     * Set to true after checkVersion is called and back to false in findNewVersion. isDownloading
     * treats it like a bound DownloadService, so while it is true no new check or download starts.
     */
    @JvmField
    var checking = false
    /**
     * Receives the outcome of a diff merge (onCompleted or onError) and is wrapped in
     * FileDownloadListenerFilter for full downloads.
     */
    var downloadListener: IFileDownloadListener
    private var networkService: INetWorkService? = null
    var updateDialog: IUpdateDialog? = null
    private var downloader: IUpdateDownloader? = null
    private var checker: IUpdateChecker? = null
    private var checkListener: ICheckListener? = null
    /**
     * Taken from builder.forceUpdate and passed as the wifiOnly argument of the silent download in
     * findNewVersion.
     */
    private var autoInstall = false
    /**
     * 0 means an automatic check and 1 a manual check. findNewVersion, noNewVersion and
     * isDownloading branch on it.
     */
    private var checkType = 0          // 区分自动检测和手动检测

    private var appId = ""             // 业务ID
    private var sourceVersion = ""       // 当前版本号
    private var hdid = ""              // 硬件设备ID
    private var yyno = ""
    private var channel = ""           // 渠道号
    private var ispType = ""            // 网络运营商信息
    private var netType = ""            // 网络类型
    private var osVersion = ""          // 操作系统版本
    /**
     * Sent as appKey in every request and one of the four values isParamsIncomplete requires to be
     * non-empty.
     */
    private var appKey = "YOUR_APP_KEY" // 秘钥
    private var uid = ""                // 客户端唯一标识
    private var country = ""           // 用户国家信息
    private var flavor = ""
    /**
     * Used as the directory key for DirUtil download paths and the UpdatePref cache dir, so every
     * APK, source and diff file is looked up under it.
     */
    var packageName = ""       // 包名
    private var model = ""              // 品牌/型号
    private var from = ""              // 来源
    var appContext: Context
    /**
     * Extra query parameters copied into RequestEntity.paramsMap on each check.
     */
    private var paramsMap: Map<String, String>? = null // 额外的请求参数


    /**
     * Each field is copied from a UpdateConfig property as written here, for example sourceVersion
     * from builder.appId and hdid from builder.channel. The request sends exactly these values, so
     * changing a mapping changes what the server receives.
     */
    init {
        LogDelegate.i(TAG, "UpdateHelper constructor start...")
        contextRef = WeakReference(builder.context)
        appId = builder.appName
        sourceVersion = builder.appId
        hdid = builder.channel
        yyno = builder.updateUrl
        channel = builder.packageName
        ispType = builder.versionName
        netType = builder.downloadDir
        osVersion = builder.fileName
        uid = builder.token
        // installDir takes priority. Only when it is empty and a context was given does the app's
        // own package name become the key; otherwise the key stays empty.
        packageName = builder.installDir
        if (TextUtils.isEmpty(builder.installDir)) {
            if (builder.context != null) {
                packageName = builder.context!!.packageName
            }
        }
        downloadListener = builder.downloadListener
        networkService = builder.netWorkService
        updateDialog = builder.updateDialog
        downloader = DefaultUpdateDownloader()
        checker = DefaultUpdateChecker()
        country = builder.deviceId
        autoInstall = builder.forceUpdate
        checkListener = builder.checkListener
        ready = builder.wifiOnly
        flavor = builder.flavor
        model = builder.md5
        from = builder.from
        paramsMap = builder.extraParams
        // appContext comes from UpdateManager rather than builder.context, so receivers, Wi-Fi
        // checks and downloads do not depend on the weakly held context.
        appContext = UpdateManager.getAppContext()
        GslbDns.getInstance2().init(appContext)
        // Assigned to a shared holder rather than a field, so constructing another helper replaces
        // the listener this one set.
        InstallListenerHolder.listener = builder.installListener
        LogDelegate.i(TAG, "UpdateHelper constructor end")
    }

    /**
     * 检测版本
     *
     * @param type 版本检测类型
     */
    override fun checkForUpdate(type: Int) {
        LogDelegate.i(TAG, "check")  //check方法 0自动检测，1手动检测
        // The check URL depends only on appId; every other value travels in the RequestEntity.
        val checkUrl = UpdateUrlBuilder.getCheckUrl(appId)
        val requestEntity = RequestEntity()
        requestEntity.appid = appId
        requestEntity.sourceVersion = sourceVersion
        requestEntity.hdid = hdid
        requestEntity.yyno = yyno
        requestEntity.channel = channel
        requestEntity.ispType = ispType
        requestEntity.netType = netType
        requestEntity.osVersion = osVersion
        requestEntity.appKey = appKey
        requestEntity.manual = type
        requestEntity.uid = uid
        requestEntity.country = country
        requestEntity.flavor = flavor
        requestEntity.model = model
        requestEntity.from = from
        requestEntity.paramsMap = paramsMap
        // checkType is stored before the isDownloading test, because isDownloading reads it to
        // decide whether to show the "already downloading" dialog for a manual check.
        checkType = type
        // Returns quietly when a check is pending or DownloadService is bound, so no request is
        // sent and checking is left unchanged.
        if (isDownloading()) return
        onBeforeCheck()
        UpdatePref.instance().setCacheDir(packageName)
        // checker may be null only if it were cleared; the safe call then skips the request, but
        // checking is still set on the next line.
        checker?.checkVersion(checkUrl, requestEntity, this)
        checking = true
    }

    /**
     * 检测到新版本
     *
     * @param updateEntity   新版本信息实体
     */
    override fun findNewVersion(updateEntity: UpdateEntity, updateActivity: IUpdateHelper) {
        // Clearing the flag first lets startDownload's later isDownloading test pass when the
        // silent path is taken.
        checking = false
        //在非强更模式下 强更的情况取消当前的下载
        cancelDownloadIfForced(updateEntity)
        UpdatePref.instance().saveUpdateEntity(updateEntity)
        // networkService must be non-null here, or the !! throws before any dialog or download
        // starts.
        updateEntity.networkService = networkService!!
        // For an automatic check the order is: force shows the force dialog, else silent download
        // starts directly, else the auto-update dialog is shown. A manual check always shows the
        // manual dialog, whatever the flags.
        if (checkType == 0) {
            if (updateEntity.isForce) {
                if (updateDialog != null) {
                    updateDialog!!.showForceDialog(updateEntity, updateActivity)
                }
            } else {
                if (updateEntity.isSilentDownload) {
                    startDownload(updateEntity, autoInstall)
                } else {
                    if (updateDialog != null) {
                        updateDialog!!.showAutoUpdateDialog(updateEntity, updateActivity)
                    }
                }
            }
        } else {
            if (updateDialog != null) {
                updateDialog!!.showManualUpdateDialog(updateEntity, updateActivity)
            }
        }
    }


    override fun getContext(): Context? {
        // Returns null both when no reference was made and when the referenced context has been
        // collected.
        return if (contextRef != null) contextRef!!.get() else null
    }

    override fun getNetworkService(): INetWorkService? {
        return networkService
    }

    /**
     * 无更新
     */
    override fun noNewVersion(updateActivity: IUpdateHelper) {
        // Only a manual check (type 1) tells the user nothing was found; an automatic check ends
        // silently.
        if (checkType == 1) {
            if (updateDialog != null) {
                updateDialog!!.showNoUpdateDialog(updateActivity)
            }
        }
    }

    //检查更新之前
    override fun onBeforeCheck() {
        // When a required value is missing it logs and skips beforeCheck. It returns nothing, so
        // checkForUpdate still goes on to send the request.
        if (isParamsIncomplete()) {
            LogDelegate.e(TAG, "检查版本更新的请求参数不全")
            return
        }
        if (checkListener != null) {
            checkListener!!.beforeCheck()
        }
    }

    //检查更新之后
    override fun onAfterCheck() {
        if (checkListener != null) {
            checkListener!!.afterCheck()
        }
    }

    //参数是否不全
    private fun isParamsIncomplete(): Boolean {
        // Only appId, appKey, sourceVersion and hdid are required; the other request fields may be
        // empty.
        return TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(sourceVersion) || TextUtils.isEmpty(hdid)
    }

    /**
     * Decides whether the cached source APK can serve as the base for a diff merge. A missing file
     * returns false with no report. An existing file is hashed and compared with sourceVerMd5,
     * ignoring case, and a mismatch is also reported as download error 505.
     */
    private fun isValidSourceFile(updateEntity: UpdateEntity, sourceApkPath: String, sourceFile: File): Boolean {
        val isVerify: Boolean
        if (!sourceFile.exists()) {
            LogDelegate.i("FileUtils", "sourceFile=" + sourceFile + " not exists")
            isVerify = false
        } else {
            var md5 = ""
            // A read failure is logged rather than thrown, and the comparison below then decides
            // the result.
            try {
                md5 = Md5Utils.getFileMD5String(sourceFile)
            } catch (ioException: IOException) {
                LogDelegate.i("FileUtils", "GetFileMD5String error " + ioException.message)
            }
            isVerify = updateEntity.sourceVerMd5.equals(md5, true)
            LogDelegate.i("FileUtils", "UpdateService.isValidUpdateFile, update = " + sourceApkPath + ", md5 same = " + isVerify)
            if (!isVerify) {
                LogDelegate.i("FileUtils", ("UpdateService.isValidUpdateFile, file = " + sourceApkPath
                        + ", length = " + sourceFile.length() + ", info.md5 = " + updateEntity.sourceVerMd5
                        + ", file md5 = " + md5))
                ResultReport.reportDownloadError(505)
            }
        }
        return isVerify
    }

    /**
     * Checks the full target APK against updateEntity.md5 in the same way. True means downloadApk
     * can install it without downloading anything.
     */
    private fun isValidApk(apkFile: File, updateEntity: UpdateEntity): Boolean {
        if (!apkFile.exists()) {
            LogDelegate.i("FileUtils", "apkFile=" + apkFile + " not exists")
            return false
        }
        var md5 = ""
        try {
            md5 = Md5Utils.getFileMD5String(apkFile)
        } catch (e: IOException) {
            LogDelegate.i("FileUtils", "GetFileMD5String error " + e.message)
        }
        val isVerify = updateEntity.md5.equals(md5, true)
        LogDelegate.i("FileUtils", "downloadApk, update = " + apkFile + ", md5 same = " + isVerify)
        if (!isVerify) {
            LogDelegate.i("FileUtils", ("downloadApk, file = " + apkFile.path
                    + ",length = " + apkFile.length() + ",info.md5 = " + updateEntity.md5
                    + ",file md5=" + md5))
            ResultReport.reportDownloadError(505)
        }
        return isVerify
    }

    /**
     * A null diffPatchMd5 is compared as an empty string instead of throwing.
     */
    private fun isValidDiffFile(diffFile: File, updateEntity: UpdateEntity): Boolean {
        if (!diffFile.exists()) {
            LogDelegate.i("FileUtils", "diffFile=" + diffFile + " not exists")
            return false
        }
        var md5 = ""
        try {
            md5 = Md5Utils.getFileMD5String(diffFile)
        } catch (ioException: IOException) {
            LogDelegate.i("FileUtils", "GetFileMD5String error " + ioException.message)
        }
        val isVerify = (updateEntity.diffPatchMd5 ?: "").equals(md5, true)
        LogDelegate.i("FileUtils", "UpdateService.isValidUpdateFile, update = " + diffFile + ", md5 same = " + isVerify)
        if (!isVerify) {
            LogDelegate.i("FileUtils", ("UpdateService.isValidUpdateFile, file = " + diffFile.path
                    + ", length = " + diffFile.length() + ", info.md5 = " + updateEntity.diffPatchMd5
                    + ", file md5 = " + md5))
            ResultReport.reportDownloadError(505)
        }
        return isVerify
    }

    /**
     * 是否正在下载
     *
     * @return boolean
     */
    fun isDownloading(): Boolean {
        var isDownLoading = false
        // Both branches return true when checking is set or DownloadService is bound. Only for a
        // manual check (type 1) is the user also shown the already-downloading dialog, so
        // automatic checks stay silent.
        if ((checking || DownloadService.isBound()) && checkType == 1) {
            if (updateDialog != null) {
                updateDialog!!.showIsDownloading(this)
            }
            isDownLoading = true
        } else {
            if (checking || DownloadService.isBound()) {
                isDownLoading = true
            }
        }
        return isDownLoading
    }

    private fun cancelDownloadIfForced(updateEntity: UpdateEntity) {
        val pref = UpdatePref.instance()
        // Only a change from a non-forced saved state to a forced new version cancels the running
        // download; forced-to-forced or non-forced updates leave it alone.
        if (!pref.isForce && updateEntity.isForce) {
            downloader?.cancelDownload()
        }
    }

    override fun parseJson(json: String): UpdateEntity? {
        return UpdateJsonParser.parse(json)
    }

    /**
     * 开始下载
     *
     * @param updateEntity 升级信息
     */
    override fun startDownload(updateEntity: UpdateEntity, wifiOnly: Boolean, callback: IUpdateHelper.InstallCallback?) {
        // Only delegates to downloadApk; the work runs asynchronously, so this returns before any
        // file is checked.
        downloadApk(updateEntity, wifiOnly, callback)
    }

    /**
     * 下载apk
     *
     * @param updateEntity 升级信息
     */
    private fun downloadApk(updateEntity: UpdateEntity, wifiOnly: Boolean, callback: IUpdateHelper.InstallCallback?) {
        // Only the path of the source APK is kept, while the target stays a File because it is
        // hashed, installed or deleted later.
        val sourceApkPath = DirUtil.getDownloadApk(packageName, updateEntity.getSourceApkFileName()).path
        val targetFile = DirUtil.getDownloadApk(packageName, updateEntity.getTargetApkFileName())

        LogDelegate.i(TAG, "downloadApk exists download updateEntity = $updateEntity")
        // Reset to 0 (full) up front; it becomes 1 only once a valid source file is found, so the
        // merge stats report which path was taken.
        updateEntity.upgradetype = 0
        UpdatePref.instance().upgradeType = 0
        // Runs off the main thread because it hashes whole APK files. Example: with a valid target
        // the APK is installed and nothing else runs. With a stale target but a valid source and
        // diff, a merge starts. With a valid source but a bad diff, the diff is deleted and the
        // target is redownloaded.
        TaskExecutor.execute {
            // 是否有全量更新包:md5相同则直接安装
            if (isValidApk(targetFile, updateEntity)) {
                installExistingApk(targetFile, callback, updateEntity)
                return@execute
            }

            // 是否有源文件:md5相同则走差量合并
            if (!TextUtils.isEmpty(sourceApkPath)) {
                val sourceFile = File(sourceApkPath)
                if (isValidSourceFile(updateEntity, sourceApkPath, sourceFile)) {
                    // Posted to the main thread, so the upgradetype change lands after this
                    // background check and not immediately.
                    mainHandler.post {
                        updateEntity.upgradetype = 1
                        UpdatePref.instance().upgradeType = 1
                    }

                    // 是否有差量文件：md5相同则进行差量合并
                    val diffFile = DirUtil.getDownloadApk(packageName, updateEntity.getDiffPatchFileName())
                    if (isValidDiffFile(diffFile, updateEntity)) {
                        dealSameMd7Logic(targetFile, updateEntity, sourceApkPath, diffFile, wifiOnly, callback)
                        return@execute
                    } else {
                        // A diff that fails its MD5 check is removed so a later call will not try
                        // it again; control then falls through to the full redownload below.
                        deleteFileAsync(diffFile, updateEntity)
                    }
                }
            }
            // Reached when neither a valid full APK nor a usable source and diff pair exists.
            deleteAndRedownload(targetFile, wifiOnly, updateEntity)
        }
    }

    /**
     * Everything runs on the main thread: the merge timer starts, a one-shot receiver for
     * action_patch_broadcast is registered, and only then is YYPatchService started, so its result
     * broadcast is not missed.
     */
    private fun dealSameMd7Logic(targetFile: File, updateEntity: UpdateEntity, sourceApkPath: String, diffFile: File,
                                 wifiOnly: Boolean, callback: IUpdateHelper.InstallCallback?) {
        mainHandler.post {
            val mergeStartTime = System.currentTimeMillis()
            val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    LogDelegate.i(TAG, "broadcastReceiver onReceive")
                    // A missing argument_result extra yields -1 and is handled as a failure, like
                    // any value other than 0.
                    val result = intent!!.getIntExtra("argument_result", -1)
                    if (result != 0) {
                        // On failure the source, target and diff are all deleted before
                        // downloadApk is called again. On the retry the target and source no
                        // longer exist, so both MD5 checks fail and the flow ends in a full
                        // download instead of looping on the merge.
                        reportMergeFailure(updateEntity, mergeStartTime)
                        downloadListener.onError(Exception("差分升级合并失败"))
                        try {
                            File(sourceApkPath).delete()
                            targetFile.delete()
                            diffFile.delete()
                        } catch (e: Exception) {
                            LogDelegate.e(TAG, e)
                        }
                        updateEntity.upgradetype = 0
                        UpdatePref.instance().upgradeType = 0
                        downloadApk(updateEntity, wifiOnly, callback)
                    } else {
                        try {
                            val content = StatisContent()
                            // mergeconsume is the milliseconds from registration to this
                            // broadcast. Only state differs from the failure report in
                            // reportMergeFailure, which also adds a reason.
                            content.put("mergeconsume", System.currentTimeMillis() - mergeStartTime)
                            content.put("ruleid", updateEntity.ruleId)
                            content.put("targetver", updateEntity.ver)
                            content.put("upgradetype", updateEntity.upgradetype)
                            content.put("state", 1)
                            content.put("stage", 20)
                            StatsReporter.report(content)
                        } catch (e: Exception) {
                            LogDelegate.e("DefaultNetworkService", e)
                        }
                        downloadListener.onCompleted(targetFile, updateEntity)
                    }
                    // Unregistering after the first result keeps each merge to one receiver; a
                    // later broadcast with this action is not handled by it.
                    appContext.unregisterReceiver(this)
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("action_patch_broadcast")
            // From API 33 the receiver is registered as not exported, so other apps cannot send it
            // this action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                appContext.registerReceiver(broadcastReceiver, intentFilter)
            }
            YYPatchService.startPatch(appContext, sourceApkPath, targetFile.path, diffFile.path)
        }
    }

    /**
     * True only when an active network exists, is connected and is of the Wi-Fi type; mobile data
     * or no network gives false.
     */
    fun isWifiConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * 已存在全量c包
     */
    private fun installExistingApk(targetFile: File, callback: IUpdateHelper.InstallCallback?, updateEntity: UpdateEntity) {
        // Posted to the main thread because installing and showing prompts are UI work, and ready
        // is read at run time, not when the post is made.
        mainHandler.post {
            LogDelegate.i(TAG, "downloadApk exists isValid post ready return")
            if (ready) {
                InstallUtils.installApk(targetFile, callback)
            } else {
                updateDialog?.fileExistsPrompt(updateEntity, targetFile, false)
            }
        }
    }

    /**
     * Deletion runs on the main thread after the post, and it also sets upgradetype to 1 on the
     * entity, though not in UpdatePref.
     */
    private fun deleteFileAsync(file: File, updateEntity: UpdateEntity) {
        mainHandler.post {
            updateEntity.upgradetype = 1
            try {
                file.delete()
            } catch (e: Exception) {
                LogDelegate.e(TAG, "Delete apk error.", e)
            }
        }
    }

    /**
     * Deletes the stale target and then, on the main thread, starts a fresh download. It returns
     * without downloading when Wi-Fi is required but not connected, and skips the start when a
     * check or service is still active.
     */
    private fun deleteAndRedownload(file: File, wifiOnly: Boolean, updateEntity: UpdateEntity) {
        mainHandler.post {
            LogDelegate.w(TAG, "downloadApk exists is not Valid delete!")
            try {
                file.delete()
            } catch (e: Exception) {
                LogDelegate.e(TAG, "Delete apk error.", e)
            }
            LogDelegate.i(TAG, "start download file path = " + file.absolutePath)

            if (wifiOnly && !isWifiConnected(appContext)) return@post
            if (!isDownloading()) {
                // The filter wraps downloadListener with the app context and entity, so the
                // downloader reports through it rather than to the listener directly.
                downloader?.startDownload(updateEntity, FileDownloadListenerFilter(appContext, updateEntity, downloadListener))
            }
        }
    }

    /**
     * Any error while building or sending the stats is logged, so reporting never stops the
     * fallback download that follows.
     */
    private fun reportMergeFailure(updateEntity: UpdateEntity, mergeStartTime: Long) {
        try {
            val content = StatisContent()
            content.put("mergeconsume", System.currentTimeMillis() - mergeStartTime)
            content.put("ruleid", updateEntity.ruleId)
            content.put("targetver", updateEntity.ver)
            content.put("upgradetype", updateEntity.upgradetype)
            content.put("state", 0)
            content.put("stage", 20)
            content.put("reason", "合并失败")
            StatsReporter.report(content)
        } catch (e: Exception) {
            LogDelegate.e("DefaultNetworkService", e)
        }
    }

    companion object {
        private const val TAG = "UpdateHelper"
    }
}
