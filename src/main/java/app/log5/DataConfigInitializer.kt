/*
 * Initializes DataConfigManager with an API base URL and the hdid of the IWellato service found
 * through Axis.
 */
package app.log5

import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.wellato.api.IWellato
import app.debug.EnvSetting
import tv.athena.core.axis.Axis

object DataConfigInitializer {

    fun init() {
        val wellato = Axis.getService(IWellato::class.java)
        // When no IWellato service is registered, an empty id is passed instead of failing.
        DataConfigManager.init(getBaseUrl(), "YOUR_APP_NAME", wellato?.getHdid() ?: "")
    }

    private fun getBaseUrl() : String {
        // Same override order as the config host: backend.url first, otherwise the production URL
        // only for Env.PRODUCT and the test URL for every other environment.
        return System.getProperty("backend.url") ?: when (EnvSetting.getEnv()) {
            Env.PRODUCT -> "https://api.platform.example"
            else -> "https://api-test.platform.example"
        }
    }

}
