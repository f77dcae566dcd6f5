/*
 * Holds the settings an update run needs and hands itself to UpdateHelper. Construction fills
 * every listener and service with the library's default implementations and copies strings and
 * flags from UpdateManager's current values, so UpdateManager should be configured before a config
 * is built. Each setter returns this for chaining. setInstallDir, setFlavor and setFrom also write
 * the value through to UpdateManager, while the other setters change only this object.
 */
package app.update

import android.content.Context
import com.duowan.appupdatelib.UpdateHelper
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.defaultimp.DefaultDownloadListener
import com.duowan.appupdatelib.defaultimp.DefaultInstallListener
import com.duowan.appupdatelib.defaultimp.DefaultNetworkService
import com.duowan.appupdatelib.defaultimp.DefaultUpdateDialog
import com.duowan.appupdatelib.defaultimp.EmptyCheckListener
import com.duowan.appupdatelib.listener.ICheckListener
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.IInstallListener
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.listener.IUpdateDialog

class UpdateConfig(context: Context) {

    var context: Context = context
    var appName: String = ""
    var appId: String = ""
    var channel: String = ""
    var updateUrl: String = ""
    var packageName: String = ""
    var versionName: String = ""
    var downloadDir: String = ""
    var fileName: String = ""
    var token: String = ""
    var deviceId: String = ""
    var flavor: String = ""
    var md5: String = ""
    var from: String = ""

    /**
     * Read from UpdateManager.cacheDir once at construction; later changes there are not reflected
     * here unless setInstallDir is called.
     */
    var installDir: String = UpdateManager.cacheDir
    lateinit var downloadListener: IFileDownloadListener            // 下载回调
    var forceUpdate: Boolean = false
    lateinit var netWorkService: INetWorkService                    // 请求更新接口
    lateinit var updateDialog: IUpdateDialog                        // 更新弹窗
    lateinit var checkListener: ICheckListener                      // 检查更新
    var wifiOnly: Boolean = false
    lateinit var installListener: IInstallListener                  // 安装回调
    var extraParams: Map<String, String>? = null                    // 额外的参数

    /**
     * Every lateinit property is assigned here, so reading any of them right after construction
     * cannot throw UninitializedPropertyAccessException.
     */
    init {
        downloadListener = DefaultDownloadListener()
        netWorkService = DefaultNetworkService()
        updateDialog = DefaultUpdateDialog()
        checkListener = EmptyCheckListener()
        installListener = DefaultInstallListener()

        // These are snapshots taken once; changing UpdateManager afterwards does not update an
        // existing config.
        appName = UpdateManager.appId
        appId = UpdateManager.sourceVersion
        channel = UpdateManager.hdid
        updateUrl = UpdateManager.yyNo
        token = UpdateManager.uid
        packageName = UpdateManager.channel
        versionName = UpdateManager.ispType
        downloadDir = UpdateManager.netType
        fileName = UpdateManager.osVersion
        deviceId = UpdateManager.countryCode
        flavor = UpdateManager.flavor
        md5 = UpdateManager.model
        from = UpdateManager.fromSource

        forceUpdate = UpdateManager.wifiOnly
        wifiOnly = UpdateManager.autoInstall
        extraParams = UpdateManager.extras
    }

    /**
     * 配置安装路径，同时写入 UpdateManager 的缓存路径
     */
    fun setInstallDir(dir: String): UpdateConfig {
        installDir = dir
        // UpdateManager receives the same value, so its cacheDir and this config stay in step.
        UpdateManager.setCacheDir(installDir)
        return this
    }

    fun setFlavor(flavor: String): UpdateConfig {
        this.flavor = flavor
        UpdateManager.setFlavor(flavor)
        return this
    }

    fun setFrom(from: String): UpdateConfig {
        this.from = from
        UpdateManager.setFromSource(from)
        return this
    }

    /**
     * 自定义下载方式和下载回调
     */
    fun setDownloadListener(downloaderListener: IFileDownloadListener): UpdateConfig {
        // Only this config changes; UpdateManager is not told about the new listener.
        this.downloadListener = downloaderListener
        return this
    }

    /**
     * 自定义更新弹窗消息界面
     */
    fun setUpdateDialog(updateDialog: IUpdateDialog): UpdateConfig {
        this.updateDialog = updateDialog
        return this
    }

    fun setExtraParams(paramsMap: Map<String, String>): UpdateConfig {
        // Replaces any earlier map wholesale rather than merging entries into it.
        this.extraParams = paramsMap
        return this
    }

    /**
     * 安装回调
     */
    fun setInstallListener(installListener: IInstallListener): UpdateConfig {
        this.installListener = installListener
        return this
    }

    /**
     * Each call builds a new UpdateHelper around this same config object.
     */
    fun createHelper(): UpdateHelper {
        return UpdateHelper(this)
    }
}
