/*
 * Runs the app's synchronous launch setup as a single main-thread task that calls its init steps
 * in a fixed order: privacy state, GSLB and RPC, base directories, environment, tracing, logging,
 * rich text, the HTTP stack, domains, app config and perf monitoring, then home, revenue and chat
 * services. Privacy consent from PrivacyDialog.isAgreedForSdkInit() is the shared gate, so the
 * RPC, GSLB and group-chat setup is skipped without it. Services come from Axis.getService; most
 * calls use ?. and quietly skip a missing service, but the HTTP service and the common-header
 * service are dereferenced with !! and throw if they are absent.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import android.app.Application
import android.net.http.HttpResponseCache
import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.commonresource.bean.domain.ClientDomainResolver
import com.dorvarex.velsanor.commonresource.bean.domain.replaceUrlHost
import com.dorvarex.velsanor.config.HttpRequestTimeConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.hugo.DebugLogAspect
import com.dorvarex.velsanor.framework.hugo.monitor.MonitorAspect
import com.dorvarex.velsanor.framework.perf.IPerfMonitor
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.PerfMonitorConfig
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.perf.thread.IPerfReporter
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.NetUtil
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.IRPCService
import com.dorvarex.velsanor.service.perf.VelsaNorRpcSceneMonitor
import com.lorranex.meta.privacy.PrivacyGate
import com.yy.hiidostatis.defs.obj.Property
import app.debug.EnvSetting
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.logging.LoggerFactory
import net.renvetro.SLog
import net.renvetro.SLogBinder
import okhttp3.Dns
import perf.PerfMonitorInstaller
import app.log5.AppConfigInitializer
import app.log5.DataConfigInitializer
import app.log5.HttpDnsResolver
import crash.trycatch.TryCatchUtils
import tv.athena.http.api.IDns
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IRequestInterceptor
import tv.athena.util.AppRuntime
import java.io.File
import java.net.InetAddress
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class SyncLaunchTaskMain : AnchorTask(TAG) {

    companion object {
        val TAG: String = "SyncLaunchTaskMain"
        private val appName = "velsanor"
        private val logDir = appName + "/logs"

        /**
         * Logs each hostname, then returns whatever the platform default HttpsURLConnection
         * verifier decides, so the outcome matches default verification; a null session is passed
         * through unchanged.
         */
        private fun verifyHostname(hostname: String, session: SSLSession?): Boolean {
            Logger2.info(TAG, "default hostname verify $hostname")
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    /**
     * Returns true, so this task declares itself main-thread work, and every step in run executes
     * synchronously on the calling thread.
     */
    @DebugLog
    override fun isRunOnMainThread() = true

    /**
     * Built once per task instance from the companion method reference and handed to the HTTP
     * config in initHttp.
     */
    private val hostnameVerifier = HostnameVerifier(::verifyHostname)

    @DebugLog
    override fun run() {
        TimeLogUtil.logElapsed("SyncLaunchTaskMain run start")
        // initPrivacy goes first because it refreshes the consent state that initGslb,
        // initRpcService and initChat read next.
        initPrivacy()
        initGslb()
        initRpcService()
        initBasicConfig()
        initPlaceholder()
        initEnv()
        initHugo()
        initLogger()
        initRichText()
        initHttp()
        initResourceConfig()
        initAppConfig()
        initHome()
        initRevenue()
        initChat()
        TimeLogUtil.logElapsed("SyncLaunchTaskMain run end")
    }

    @DebugLog
    private fun initHugo() {
        // Both tracing aspects are enabled only when AppRuntime.isDebug is true and disabled
        // otherwise.
        DebugLogAspect.setEnabled(AppRuntime.isDebug)
        MonitorAspect.setEnabled(AppRuntime.isDebug)
    }

    /**
     * 初始化RpcService
     */
    @DebugLog
    private fun initRpcService(): Boolean {
        // Without consent the RPC service is left uninitialized; run ignores the returned Boolean
        // either way.
        if (!PrivacyDialog.isAgreedForSdkInit()) {
            Logger2.info(TAG, "initService not agree privacy")
            return false
        }
        Axis.getService(IRPCService::class.java)?.initService()
        TimeLogUtil.logElapsed("initService end")
        return false
    }

    private fun initPerfMonitor() {
        val perfMonitorConfig = AppConfigV2.get2(AppConfigKey.PREF_MONITOR_CONFIG, PerfMonitorConfig::class.java)
        // Nothing is installed when the config is absent (null) or its monitorSwitch is false.
        if (perfMonitorConfig != null && perfMonitorConfig.monitorSwitch) {
            PerfMonitorInstaller.install(
                AppContext.getContext()!! as Application,
                if (AppRuntime.isDebug) IPerfMonitor.MonitorMode.DEBUG else IPerfMonitor.MonitorMode.RELEASE,
                object : IPerfReporter {
                    // Each report becomes an analytics event whose properties are all strings,
                    // e.g. costNum 3 is sent as t_count "3" beside the scene alias.
                    override fun onReport(prefScene: IPerfMonitorScene, costNum: Int) {
                        val properties = Property().apply {
                            putString("pref_scene", prefScene.alias().toString())
                            putString("t_count", "$costNum")
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent("4444", "0001", properties)
                    }
                }
            )

            VelsaNorRpcSceneMonitor().apply {
                // The scene list is filled before install, so only these three scenes are
                // configured when the RPC monitor starts.
                scenes.addAll(mutableListOf(PerfMonitorScene.SCENE_1V1, PerfMonitorScene.SCENE_HOME, PerfMonitorScene.SCENE_IM))
                install(AppContext.getContext()!! as Application)
            }
        }
    }

    private fun initHttp() {
        val httpRequestConfig = AppConfigV2.get2(AppConfigKey.HTTP_REQUEST_TIME_CONFIG, HttpRequestTimeConfig::class.java)
        // Each timeout falls back to 10 when the config object or its field is null; e.g. a
        // connectTimeout of 15 becomes 15000 ms below.
        val connectTimeoutSec: Int = httpRequestConfig?.connectTimeout ?: 10
        val readTimeoutSec: Int = httpRequestConfig?.readTimeout ?: 10
        val writeTimeoutSec: Int = httpRequestConfig?.writeTimeout ?: 10


        // The !! throws at launch if no HTTP service is registered.
        val httpService = Axis.getService(IHttpService::class.java)!!
        httpService.config()
            .hostnameVerifier(hostnameVerifier)
            .setConnectTimeout(connectTimeoutSec * 1000L, java.util.concurrent.TimeUnit.MILLISECONDS) //连接超时
            .readTimeout(readTimeoutSec.toLong()) //读取超时
            .writeTimeout(writeTimeoutSec.toLong())
            .addRequestInterceptor(object : IRequestInterceptor {
                // Runs for every request: it may rewrite the host, then attaches common headers,
                // and it always returns true.
                override fun intercept(iRequest: IRequest<*>): Boolean {
                    if (iRequest.getUrl() != null) {
                        val url = iRequest.getUrl()
                        // replaceUrlHost returns a pair whose first value says whether a rewrite
                        // applies and whose second holds the new URL.
                        val replaceResult = replaceUrlHost(url)
                        if (replaceResult.first) {
                            // A null replacement URL is stored as an empty string, not left
                            // unchanged.
                            iRequest.setUrl(replaceResult.second ?: "")
                            Logger2.info(TAG, "replace：url: $url, newUrl: ${replaceResult.second}")
                        }
                    }
                    // Headers are copied into a mutable map on each request; the !! throws if the
                    // common-header service is missing.
                    iRequest.addHeaders(Axis.getService(ICommonHeader::class.java)!!.getCommonHeader()?.toMutableMap())
                    Logger2.info(TAG, "addHeaders intercept url:${iRequest.getUrl()} headers:${iRequest.getHeaders()}")
                    return true
                }
            })
            .reportMatrixReturnCode(50344)
            .dns(createDns())
            .apply()

        // The short-video service gets its own instance of the same consent-aware resolver.
        Axis.getService(IShortVideo::class.java)?.setDns(createDns())

        TryCatchUtils.tryCatch({
            // 64 * 1024 * 1024 = 67,108,864 bytes, stored in an "http" folder under the app cache
            // directory.
            val cacheSize = 64 * 1024 * 1024L // 64 MiB
            val dir = File(AppContext.getContext()!!.cacheDir, "http")
            HttpResponseCache.install(dir, cacheSize)
        }, {
            AsyncLaunchTaskMain.TAG
            "HTTP response cache installation failed:$it"
        })
        TimeLogUtil.logElapsed("initHttp end")
    }

    @DebugLog
    private fun initRevenue() {
        Axis.getService(IPayUIService::class.java)?.init()
        Axis.getService(IGiftUIService::class.java)?.init()
        Axis.getService(IVipUIService::class.java)?.init()
        // The revenue config values are read and logged before that service's own init() call, so
        // the log shows its state before init.
        val serverConfig = Axis.getService(IRevenueConfigService::class.java)?.serverConfig
        val allFilterServerName = Axis.getService(IRevenueConfigService::class.java)?.allRevenueSrvName
        Logger2.info(AsyncLaunchTaskMain.TAG,
            "serverConfig:$serverConfig,allFilterServerName:$allFilterServerName")
        Axis.getService(IRevenueConfigService::class.java)?.init()
        TimeLogUtil.logElapsed("initRevenue end")
    }

    /**
     * 用户隐私初始化。
     */
    @DebugLog
    private fun initPrivacy() {
        // Consent is refreshed first so PrivacyGate is enabled from the current state;
        // debugEnabled is true in every build.
        PrivacyDialog.refreshPrivacyState()
        PrivacyGate.setup(enable = PrivacyDialog.isAgreedForSdkInit(),
            context = BasicConfig.appContext, debugEnabled = true)

        TimeLogUtil.logElapsed("initPrivacyAgree end")
    }

    private fun initChat() {
        // Group chat is set up only after privacy consent.
        if (!PrivacyDialog.isAgreedForSdkInit()) {
            Logger2.info(TAG, "initChat not agree privacy")
            return
        }
        Axis.getService(IIMChatService::class.java)?.initGroupChat()
    }

    @DebugLog
    private fun initBasicConfig() {
        // The directories and appContext are set only when a context exists; the flavor below is
        // assigned in every case.
        AppContext.getContext()?.apply {
            // The root dir is "velsanor" and the log dir "velsanor/logs", both passed relative to
            // this context.
            BasicConfig.setRootDir(this, appName)
            BasicConfig.setLogDir(this, logDir)
            BasicConfig.appContext = this
            TimeLogUtil.logElapsed("initBasicConfig end")
        }

        // 渠道号配置
        BasicConfig.flavor = "renlera"
    }

    @DebugLog
    private fun initEnv() {
        // The URL provider is registered before the environment-change notification goes out.
        Axis.getService(IPersonalService::class.java)?.addUrlProvider()
        EnvSetting.notifyEnvChanged()
        TimeLogUtil.logElapsed("initEnv end")
    }

    private fun initAppConfig() {
        // App config initializes before initPerfMonitor reads PREF_MONITOR_CONFIG, and data config
        // follows the perf setup.
        AppConfigInitializer.init()
        NetUtil.register(AppContext.getContext()!!)
        initPerfMonitor()
        DataConfigInitializer.init()
        TimeLogUtil.logElapsed("initAppConfig end")
    }

    private fun initGslb() {
        // GSLB needs both privacy consent and the USE_GSLB_SWITCH config flag.
        if (PrivacyDialog.isAgreedForSdkInit() && AppConfigV2.getBoolean(AppConfigKey.USE_GSLB_SWITCH)) {
            // The property is read only so that it is evaluated before the GSLB instance is
            // created.
            HttpDnsResolver.httpDnsService
            Axis.getService(IRPCService::class.java)?.initGSLBInstance()
        }
    }

    private fun initHome() {
        Axis.getService(IHomeService::class.java)?.initConfig()
    }

    private fun initLogger() {
        SLog.setBinder(object : SLogBinder {
            // One factory is created per binder and returned on every call.
            private val loggerFactory = LoggerFactory()
            override fun getILoggerFactory(): LoggerFactory {
                return loggerFactory
            }
        })
    }

    @DebugLog
    private fun initPlaceholder() {
    }

    private fun createDns(): IDns {
        return object : IDns {
            override fun lookup(hostname: String?): List<InetAddress>? {
                Logger2.info(TAG, "lookup $hostname ${PrivacyDialog.isAgreedForSdkInit()}")
                // With consent, resolution goes through HttpDnsResolver; otherwise the system
                // resolver is used, and a null hostname is passed to it as an empty string.
                return if (PrivacyDialog.isAgreedForSdkInit()) {
                    HttpDnsResolver.lookup(hostname)
                } else {
                    Dns.SYSTEM.lookup(hostname ?: "")
                }
            }
        }
    }

    private fun initRichText() {
        Axis.getService(IRichTextService::class.java)?.init()
    }

    private fun initResourceConfig() {
       // Domain names are refreshed after the HTTP client is configured and before app config
       // initialization.
       ClientDomainResolver.refreshDomainNames()
    }

}
