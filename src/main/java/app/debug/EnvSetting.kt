/*
 * Chooses the backend environment from a stored preference and passes environment changes to
 * registered listeners. getEnv returns PRODUCT unless the build is debuggable or
 * setEnvOverride(true) was called; otherwise it maps the stored int 1, 2 or 3 to PRODUCT, TEST or
 * DEV. setEnv only writes that int, so callers then call notifyEnvChanged for listeners to see the
 * new value.
 */
package app.debug

import app.log3.Logger2
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.setting.OnEnvChangeListener
import tv.athena.util.AppContextUtil

/**
 * Calls on this object are not synchronized, except addListener and notifyEnvChanged's copy of the listeners.
 */
object EnvSetting {

    /**
     * When true, getEnv reads the stored preference even in a non-debuggable build.
     */
    private var envOverride = false

    fun getEnv(): Env {
        // Without an override only debuggable builds may leave production
        if (!envOverride && !AppContextUtil.isDebug) {
            return Env.PRODUCT
        }
        // The !! throws NullPointerException if no store is returned, rather than falling back to
        // PRODUCT.
        val kvStore = CommonPrefs.getOrCreate()!!
        // A missing key yields Env.TEST.value, which then goes through the mapping below.
        val env = kvStore.getInt("PREF_ENV_SERVICE_SETTING", Env.TEST.value)
        // Any other stored number falls back to PRODUCT, so 0 or 7 both give PRODUCT.
        val envService = if (env == 1) Env.PRODUCT
        else if (env == 2) Env.TEST
        else if (env == 3) Env.DEV
        else Env.PRODUCT

        Logger2.info("EnvSetting", "getUriSetting envService=$envService")

        return envService
    }

    /**
     * Recomputed on each read, so every access reads the preference and logs.
     */
    val isNonProduct get() = getEnv() != Env.PRODUCT

    fun setEnvOverride(enabled: Boolean) {
        envOverride = enabled
    }

    /**
     * Does nothing unless AppContextUtil.isDebug is set, and never calls notifyEnvChanged itself.
     */
    fun setEnv(envService: Env) {
        if (AppContextUtil.isDebug) {
            Logger2.info("EnvSetting", "setEnvServiceSetting uri=$envService")
            CommonPrefs.getOrCreate()?.putInt("PREF_ENV_SERVICE_SETTING", envService.value)
        }
    }

    private val listeners = mutableListOf<OnEnvChangeListener>()
    @Synchronized
    fun addListener(listener: OnEnvChangeListener?) = apply {
        // Null and already registered listeners are skipped, so one call of notifyEnvChanged
        // reaches each listener once.
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun notifyEnvChanged() {
        // Listeners run on a copy taken under the lock, so one added during the callbacks waits
        // until the next notification.
        val snapshot = synchronized(this) { listeners.toList() }
        // The environment is read at notify time, so setEnv must come first for the new value to
        // reach listeners.
        when (getEnv()) {
            Env.TEST -> {
                snapshot.forEach {
                    it.onTest()
                }
            }
            Env.PRODUCT -> {
                snapshot.forEach {
                    it.onProduct()
                }
            }
            Env.DEV -> {
                snapshot.forEach {
                    it.onDevelop()
                }
            }
            else -> {
            }
        }
    }
}
