/*
 * Starts AppConfigV2 against a config host chosen by a system property or the current environment,
 * then registers ConfigRequestUpload once that init has returned.
 */
package app.log5

import com.dorvarex.velsanor.config.ConfigRequestUpload
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import app.debug.EnvSetting
import app.log3.Logger2

object AppConfigInitializer {

    fun init() {
        val configHost = getConfigHost()
        Logger2.debug("AppConfig", "configHost: $configHost")
        AppConfigV2.init("YOUR_APP_NAME", configHost, "YOUR_APP_NAME")
        ConfigRequestUpload.register()
    }

    private fun getConfigHost(): String {
        // A backend.url system property overrides the environment; only Env.PRODUCT gets the
        // production host, and every other environment gets the test host.
        return System.getProperty("backend.url") ?: when (EnvSetting.getEnv()) {
            Env.PRODUCT -> "https://config.platform.example"
            else -> "https://config-test.platform.example"
        }
    }
}
