/*
 * Holds the update library's settings in one process-wide object and does the start-up bookkeeping
 * for installs. Callers set fields directly or through the chained setters, then call initialize,
 * which stores the context that getAppContext hands out later. On the first launch after an
 * update, initialize reports the install as successful, deletes every cached file except the new
 * apk, sends a stats event and clears the saved update record before storing the current version.
 * onForegroundChanged reports a cancelled install when the app returns while the installer flag is
 * still set.
 */
package com.duowan.appupdatelib

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import symelin.DownloadReporter
import com.duowan.appupdatelib.listener.IReportListener
import com.duowan.appupdatelib.logs.ILogger
import com.duowan.appupdatelib.utils.DirUtil
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.ResultReport
import com.duowan.appupdatelib.utils.UpdatePref
import com.norvino.apm.reporter.api.IReporter
import com.yy.hiidostatis.api.StatisContent
import app.logging2.AndroidLogger
import app.logging2.LogDelegate
import com.duowan.appupdatelib.download.StatsReporter
import app.update.UpdateConfig

/**
 * apk 更新管理
 */
@SuppressLint("StaticFieldLeak")
object UpdateManager {
    private const val TAG = "UpdateManager"

    /**
     * 必填项
     */
    private var appContext: Context? = null           // app上下文

    /**
     * 必填项
     */
    var appId: String = ""                     // appId，必填

    // 自填项
    var sourceVersion: String = ""             // 源版本（即VersionCode，非VersionName）[不同平台和渠道值不一样]
    var hdid: String = ""                      // 设备id
    var yyNo: String = ""                      // yy号码
    var channel: String = "official"           // 渠道号，安卓是对应渠道，其他值是official
    var ispType: String = ""                   // 运营商
    var netType: String = ""                   // 网络类型 wifi|3g|2g
    var osVersion: String = ""               // 操作系统版本
    var uid: String = ""                     // 用户id
    var countryCode: String = "cn"           // 国家码
    var flavor: String = ""                  // app包风格：pc，mobile
    var model: String = ""                   // 手机型号

    var fromSource: String = ""                         // 上报统计用，表示通道
    var cacheDir: String = ""                           // 缓存文件夹路径
    var ruleId: Int = -1                                // 规则id

    var autoCheck: Boolean = true                       // 自动检测版本
    var continueDownload: Boolean = true                // 是否支持断点续传
    var autoInstall: Boolean = true                     // 是否下载完成后自动安装
    var wifiOnly: Boolean = false                       // 仅在wifi环境下才自动检测更新和下载[否]
    var debugEnv: Boolean = false                       // 是否是debug或test环境配置文件（查看log）
    var downloadMode: Int = 1                           // 下载模式
    var extras: Map<String, String>? = null // 扩展参数

    var maxRetries = 3          // 最大重试次数
    var cdnRetryCount = 0       // CDN retries; 0 or less means one try per CDN address

    /**
     * 日志，默认打印日志
     */
    var logger: ILogger = AndroidLogger()

    /**
     * 初始化
     */
    fun initialize(context: Context): Boolean {
        // applicationContext can be null on some Context objects, so the passed context is kept in
        // that case; otherwise the long-lived application context is held, which keeps an Activity
        // out of this singleton.
        this.appContext = context.applicationContext ?: context

        StatsReporter.init(context)

        LogDelegate.i(TAG,
                "sourceVersion = $sourceVersion, targetVer = ${UpdatePref.instance().targetVer}")

        // 更新后的第一次启动
        // 安装更新结果上报
        if (sourceVersion.isNotEmpty() && (UpdatePref.instance().targetVer == sourceVersion)) {
            // Reached only when a non-empty sourceVersion equals the target version saved before
            // updating, i.e. the first launch of the new build; for example sourceVersion "120"
            // with a saved targetVer of "120" enters, while an empty sourceVersion never does.
            ResultReport.reportInstallSuccess(this)

            // 删除旧版本的apk
            val targetApkFileName = UpdatePref.instance().targetApkFileName
            // The directory comes from the saved record, not the cacheDir field, so the directory
            // recorded in preferences is searched even if the field has changed since.
            val cacheDir = UpdatePref.instance().cacheDir
            val appCacheDir = DirUtil.getCacheDir(context, cacheDir)
            try {
                // listFiles returns null for a missing or unreadable directory, and then nothing
                // is deleted; the array is copied into a mutable list so entries can be dropped
                // before deleting.
                appCacheDir.listFiles()?.toMutableList()?.apply {
                    val iterator = this.iterator()
                    while (iterator.hasNext()) {
                        // 删除除新版本外的文件
                        val file = iterator.next()
                        // Dropping the target apk from the list is what spares it, since every
                        // file left in the list is deleted below; e.g. with a.apk, b.apk and
                        // target c.apk, only a.apk and b.apk are deleted.
                        if (file.name == targetApkFileName) iterator.remove()
                    }
                }?.forEach {
                    LogDelegate.i(TAG, "detele file ${it.path}")
                    // The boolean result of delete is not checked, so only thrown exceptions reach
                    // the warning below.
                    it.delete()
                }
            } catch (e: Exception) {
                LogDelegate.w(TAG, "detele apk fail: ${e.message}")
            }

            LogDelegate.i(TAG, "report = report success")

            // Any saved value other than 1 counts as a full download, e.g. 2 or 0 both give 0.
            val upgradeType = if (UpdatePref.instance().upgradeType == 1) {
                1   // 1 差分
            } else {
                0    // 0 完整下载
            }
            // Failures while building or sending the stats event are caught, so clearing the
            // record and the permission check still run.
            try {
                val statis = StatisContent()
                statis.put("ruleid", UpdatePref.instance().ruleId)
                statis.put("targetver", UpdatePref.instance().targetVer)
                statis.put("sourcever", UpdatePref.instance().sourceVer)
                statis.put("upgradetype", upgradeType) // 1:差分升级，0:完整下载
                statis.put("state", 1)     // 1 成功
                statis.put("stage", 30)
                val prefix = if (upgradeType == 1) "差分" else ""
                LogDelegate.i(TAG,
                        "${prefix}升级成功 ${UpdatePref.instance().sourceVer} to ${UpdatePref.instance().targetVer}")
                StatsReporter.report(statis)
            } catch (e: Exception) {
                LogDelegate.e(TAG, e)
            }
            // Runs after every UpdatePref read above and before sourceVer is written below, so the
            // current version is stored after the clear.
            UpdatePref.instance().clearAll()
        }
        // 存储本次启动版本信息
        UpdatePref.instance().sourceVer = sourceVersion

        // The result only says whether external storage write permission is held; the bookkeeping
        // above runs either way.
        return if (PackageManager.PERMISSION_GRANTED == context
                        .checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            true
        } else {
            false
        }
    }

    /**
     * 从后台切换到前台
     */
    fun onForegroundChanged(foreground: Boolean) {
        // A flag still set when the app returns to the foreground is taken as the user leaving the
        // installer; clearing it first means later foreground events do not report the cancel
        // again.
        if (foreground && InstallUtils.installing) {
            InstallUtils.installing = false
            ResultReport.reportInstallCancel()// 非静默安装
        }
    }

    /**
     * 上报监听器
     */
    fun addReportListener(reportListener: IReportListener): UpdateManager {
        // Only one listener is kept; a later call replaces the earlier one.
        ResultReport.reportListener = reportListener
        return this
    }

    /**
     * Each setter writes one field and returns this object so calls can be chained, e.g.
     * setAppId(id).setChannel(ch).
     */
    fun setChannel(channel: String): UpdateManager {
        this.channel = channel
        return this
    }

    fun setYyNo(yyno: String): UpdateManager {
        this.yyNo = yyno
        return this
    }

    fun setAutoInstall(isAutoInstall: Boolean): UpdateManager {
        this.autoInstall = isAutoInstall
        return this
    }

    fun setIspType(ispType: String): UpdateManager {
        this.ispType = ispType
        return this
    }

    fun setLogger(logger: ILogger): UpdateManager {
        this.logger = logger
        return this
    }

    fun setUid(uid: String): UpdateManager {
        this.uid = uid
        return this
    }

    fun setOsVersion(osVersion: String): UpdateManager {
        this.osVersion = osVersion
        return this
    }

    fun setAppId(appId: String): UpdateManager {
        this.appId = appId
        return this
    }

    fun setWifiOnly(isWifiOnly: Boolean): UpdateManager {
        this.wifiOnly = isWifiOnly
        return this
    }

    fun setFlavor(flavor: String): UpdateManager {
        this.flavor = flavor
        return this
    }

    fun setModel(model: String): UpdateManager {
        this.model = model
        return this
    }

    /**
     * Returns a new UpdateConfig on each call; this object's fields are not touched.
     */
    fun createBuilder(context: Context): UpdateConfig {
        return UpdateConfig(context)
    }

    fun setApmReporter(apmReporter: IReporter?): UpdateManager {
        DownloadReporter.reporter = apmReporter
        return this
    }

    fun setHdid(hdid: String): UpdateManager {
        this.hdid = hdid
        return this
    }

    fun setCacheDir(dir: String): UpdateManager {
        this.cacheDir = dir
        return this
    }

    fun setNetType(netType: String): UpdateManager {
        this.netType = netType
        return this
    }

    fun setDebugEnv(env: Boolean): UpdateManager {
        this.debugEnv = env
        return this
    }

    /**
     * Throws NullPointerException if initialize has not run yet, since appContext starts as null.
     */
    fun getAppContext(): Context {
        return appContext!!
    }

    fun setSourceVersion(sourceVersion: String): UpdateManager {
        this.sourceVersion = sourceVersion
        return this
    }

    fun setCountryCode(code: String): UpdateManager {
        this.countryCode = code
        return this
    }

    fun setContinueDownload(useContinueDownload: Boolean): UpdateManager {
        this.continueDownload = useContinueDownload
        return this
    }

    fun setFromSource(from: String): UpdateManager {
        this.fromSource = from
        return this
    }
}
