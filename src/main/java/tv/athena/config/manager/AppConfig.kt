/*
 * Singleton facade over a ConfigMgr. init must run before any getter, update or refresh call,
 * because mConfigMgr is lateinit and throws when read unset. Reads go through getString, which
 * looks the key up in the manager's current map and falls back to the default; the typed getters
 * parse that string. Callbacks are registered per key. onRefreshConfigEvent calls each one with
 * the key's current value when an incoming BssKeyMessage matches the environment and that key.
 * Registration and dispatch both lock on the AppConfig class.
 */
package tv.athena.config.manager

import sly.messages.BssKeyMessage
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.config.manager.event.ConfigKeyChangedCallBack
import tv.athena.core.sly.Sly
import tv.athena.http.api.IHttpService
import java.util.concurrent.ConcurrentHashMap

/**
 * 应用配置信息
 */
object AppConfig {
    private lateinit var mConfigMgr: ConfigMgr
    private var environment: String = ""

    /**
     * The inner lists are plain mutable lists, so adding to them and iterating them is guarded by
     * the AppConfig class lock rather than by the concurrent map.
     */
    var keyCallbacks: MutableMap<String, MutableList<ConfigKeyChangedCallBack>> =
        ConcurrentHashMap<String, MutableList<ConfigKeyChangedCallBack>>()

    /**
     * 初始化
     * @param environment
     * @param bssBaseUrl
     */
    fun init(environment: String, bssBaseUrl: String) {
        this.environment = environment
        //设置地址替换
        (Axis.getService<IHttpService>(IHttpService::class.java))!!.config()
            .putBaseUrlMapping("AppConfig_EnvHost_Key", bssBaseUrl)
        mConfigMgr = ConfigMgr(environment)
        Sly.subscribe(this)
    }

    fun onNetworkAvailable() {
        mConfigMgr.onNetworkAvailable()
    }

    fun updateConfig(configs: Map<String, String>) {
        mConfigMgr.applyConfig(configs)
    }

    /**
     * 获取当前环境
     */
    fun getEnvironment(): String {
        return environment
    }


    fun getString(key: String, defVal: String): String {
        return mConfigMgr.getConfigs()[key] ?: defVal
    }

    fun getInt(key: String, defVal: Int): Int {
        return try {
            // A missing key yields "", whose parse throws, so defVal comes back; "12" gives 12,
            // "abc" gives defVal.
            getString(key, "").toInt()
        } catch (e: Throwable) {
            defVal
        }
    }

    fun getLong(key: String, defVal: Long): Long {
        return try {
            getString(key, "").toLong()
        } catch (e: Throwable) {
            defVal
        }
    }

    fun getBoolean(key: String, defVal: Boolean): Boolean {
        return try {
            // The value is parsed as an integer: "1" gives true, "0" or "-3" false, and "true"
            // fails to parse, returning defVal.
            getString(key, "").toInt() > 0
        } catch (e: Throwable) {
            defVal
        }
    }

    /**
     * 重新拉取配置
     */
    fun refreshConfig() {
        mConfigMgr.refreshConfig()
    }


    @MessageBinding(scheduler = 0)
    fun onRefreshConfigEvent(message: BssKeyMessage) {
        Logger2.debug("AppConfig", "onRefreshConfigEvent")
        synchronized(AppConfig::class.java) {
            for (key in keyCallbacks.keys) {
                if (message.matches(environment, key)) {
                    keyCallbacks[key]?.forEach { back ->
                        back.keyChanged(getString(key, ""))
                    }
                }
            }
        }
    }


    fun registerKeyCallBack(key: String, back: ConfigKeyChangedCallBack) {
        synchronized(AppConfig::class.java) {
            if (keyCallbacks[key] == null) {
                val backs = mutableListOf<ConfigKeyChangedCallBack>()
                backs.add(back)
                keyCallbacks[key] = backs
            } else {
                keyCallbacks[key]?.add(back)
            }
        }
    }
}
