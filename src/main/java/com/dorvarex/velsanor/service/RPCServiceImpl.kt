/*
 * Sets up the RPC layer once and reports its connection state. initService subscribes the instance
 * to Sly, reads the common headers and route args from ICommonHeader (an empty map stands in when
 * the service is absent), runs the one-time Hydra and ISvcService setup, and then copies the
 * headers into ServiceRequest. onServiceStatus copies each ConnectStatusEvent into a StateFlow
 * that getSvcStatusFlow exposes. refreshServiceHeaders re-reads the headers later, and a volatile
 * flag stops the component setup from running a second time.
 */
package com.dorvarex.velsanor.service

import android.util.Log
import tv.athena.core.axis.Axis
import app.debug.EnvSetting
import app.header.CacheKeys
import app.log3.Logger2
import message.ConnectStatusEvent
import app.prefs.CommonPrefs
import report.MatrixReporter
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.AppVersionUtil
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.renvaza.Hydra
import com.renvaza.RPCStatInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.ILanreTec
import tv.athena.service.api.ISvcService
import tv.athena.service.rpcservice.RpcServiceImpl
import tv.athena.util.AppContextUtil
import java.util.LinkedHashMap

@ServiceRegister(serviceInterface = IRPCService::class)
class RPCServiceImpl : IRPCService {

    companion object {
        private const val TAG = "RPCServiceWrapper"

        @JvmStatic
        fun log(level: Int, hydraLog: String?) {
            val logText = "L:[$level] $hydraLog"
            when (level) {
                Log.VERBOSE -> Logger2.verbose(TAG, logText)
                Log.DEBUG -> if (AppContextUtil.isDebug) {
                    Logger2.debug(TAG, logText)
                }
                Log.INFO -> Logger2.info(TAG, logText)
                Log.WARN -> Logger2.warn(TAG, logText)
                Log.ERROR -> Log.e(TAG, logText)
                Log.ASSERT -> Logger2.warn(TAG, logText)
                else -> Logger2.warn(TAG, logText)
            }
        }

        /**
         * Reads the config again on every call. A stat is reported only when the config is
         * enabled, elapsedTime is at or above the threshold and serviceId is non-null. With a
         * threshold of 150, an elapsed time of 150 is reported under "serviceName-functionName"
         * and 149 is not.
         */
        private fun reportRpcStat(rpcStatInfo: RPCStatInfo) {
            if (AppContextUtil.isDebug) {
                Logger2.info(TAG, String.format("onStatRPC: %s", rpcStatInfo))
            }

            val config: RpcCallbackReportConfig? = AppConfigV2.getConfig(
                AppConfigKey.RPC_CALLBACK_REPORT_METRIC_CONFIG,
                RpcCallbackReportConfig::class.java
            )
            if (config != null && config.enable && rpcStatInfo.elapsedTime >= config.threshold) {
                if (rpcStatInfo.serviceId != null) {
                    MatrixReporter.report(
                        50621,
                        String.format(
                            "%s-%s",
                            rpcStatInfo.serviceId.serviceName,
                            rpcStatInfo.serviceId.functionName
                        ),
                        rpcStatInfo.elapsedTime,
                        rpcStatInfo.code.toString()
                    )
                }
            }
        }
    }

    @Volatile
    private var initialized = false
    /**
     * Stays UNKNOWN until the first ConnectStatusEvent arrives.
     */
    private val svcStatusFlow = MutableStateFlow(ConnectStatus.UNKNOWN)
    override fun getSvcStatusFlow(): StateFlow<ConnectStatus> {
        return svcStatusFlow
    }

    override fun initService() {
        // Subscribing before the setup lets status events raised during initialisation already
        // reach onServiceStatus.
        Sly.subscribe(this)
        try {
            Logger2.info(TAG, "initService start")
            val defaultHeaders: Map<String, String> =
                Axis.getService(ICommonHeader::class.java)?.getCommonHeader() ?: LinkedHashMap()

            val retargs: Map<String, String> =
                Axis.getService(ICommonHeader::class.java)?.getCommonRouteArgs() ?: LinkedHashMap()
            initServiceComponent(defaultHeaders, retargs)
            Logger2.info(TAG, "initService end")
            ServiceRequest.putAllCommonHeaders(defaultHeaders)
            ServiceRequest.updateCallbackThread()
        } catch (e: UnsatisfiedLinkError) {
            Logger2.e(TAG, "initService error", e)
        }
    }

    override fun initGSLBInstance() {
    }

    @MessageBinding
    fun onServiceStatus(event: ConnectStatusEvent) {
        Logger2.info(TAG, "onServiceStatus ${event.getStatus()}")
        svcStatusFlow.value = event.getStatus()
    }

    /**
     * Updates only ServiceRequest. The default headers that were given to the service config at
     * setup are left unchanged.
     */
    override fun refreshServiceHeaders() {
        Logger2.info(TAG, "refreshServiceHeaders")
        val defaultHeaders: Map<String, String> =
            Axis.getService(ICommonHeader::class.java)?.getCommonHeader() ?: LinkedHashMap()
        ServiceRequest.putAllCommonHeaders(defaultHeaders)
    }

    /**
     * The app id depends on the environment: TEST uses cacheKeyDefault, DEV uses cacheKeyA and
     * every other environment uses cacheKeyB.
     */
    private fun getAppId() = when (EnvSetting.getEnv()) {
        Env.TEST -> CacheKeys.cacheKeyDefault.toLong()
        Env.DEV -> CacheKeys.cacheKeyA.toLong()
        else -> CacheKeys.cacheKeyB.toLong()
    }

    private fun initServiceComponent(
        defaultHeaders: Map<String, String>,
        defaultRouteArgs: Map<String, String>
    ) {
        Logger2.info(TAG, "initServiceComponent start, status: $initialized")
        // A repeated call returns here and ignores the new header and route-arg arguments.
        if (initialized) {
            Logger2.info(TAG, "initServiceComponent end, has been init, not need")
            return
        }

        // The flag is set before the setup work, so a failure partway through still leaves it
        // true, and later calls will not retry.
        initialized = true

        Hydra.setLogger { level: Int, hydraLog: String? ->
            log(
                level,
                hydraLog
            )
        }

        //Hydra RPC统计上报
        AppConfigV2.getConfig(
            AppConfigKey.RPC_CALLBACK_REPORT_METRIC_CONFIG,
            RpcCallbackReportConfig::class.java
        )?.let {
            // The stat listener is registered only if the config was enabled at setup. Inside the
            // lambda, `it` is the RPCStatInfo, not the config.
            if (it.enable)
                Hydra.setRPCStatListener {
                    reportRpcStat(it)
                }
        }

        // 是否开启zip压缩收包
        Hydra.enableZip(AppConfigV2.getBoolean(AppConfigKey.HYDRA_USEZIP_SWITCH))

        // RPC callbacks run on the main thread unless the disable-all switch is on.
        Hydra.setRPCCallbackInMainThread(!AppConfigV2.getBoolean(AppConfigKey.RPC_CALLBACK_MAIN_DISABLE_ALL))

        // Runs after the logger, stat listener, zip and callback-thread settings. The `!!` throws
        // if no context is available yet.
        Hydra.init(AppContext.getContext(), getAppId(), AppVersionUtil.getFullVersion(AppContext.getContext()!!))

        // Requires a registered ISvcService, and the `!!` throws otherwise. The debug server
        // override is applied to this same config object before apply() commits it.
        val config = Axis.getService(ISvcService::class.java)!!
            .config()

        // 测试环境自定义短星配置
        applyTestServerConfig(config)

        // Copies the maps into mutable ones and wraps a new Hydra RPC instance as the IService
        // before committing with apply().
        config.setAppId(getAppId())
            .setDefaultHeaders(defaultHeaders.toMutableMap())
            .setDefaultRouteArgs(defaultRouteArgs.toMutableMap())
            .setSCode(50343)
            .setIService(
                RpcServiceImpl(
                    Hydra.newIRPCServiceInstance()
                )
            )
            .apply()

        Logger2.info(TAG, "initServiceComponent end")
    }

    private fun applyTestServerConfig(config: ILanreTec) {
        // Release builds never override the server address.
        if (!AppContextUtil.isDebug) return

        val ip = CommonPrefs.getOrCreate()!!
            .getString("ENV_SETTING_SERVER_IP", "")
        val port =
            CommonPrefs.getOrCreate()!!.getInt("ENV_SETTING_SERVER_PORT")
        // The override needs both values. For example, a stored IP with port 0 leaves the default
        // server in place.
        if (!ip.isNullOrEmpty() && port > 0) {
            config.setServerIp(ip)
            config.setServerPort(port)

            Logger2.info(TAG, "Server test ap ip: $ip, port: $port")
        }
    }
}
