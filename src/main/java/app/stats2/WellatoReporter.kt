package app.stats2

import app.service.ServiceHub
import com.dorvarex.velsanor.wellato.api.IWellato

class WellatoReporter {
    companion object {
        val instance: WellatoReporter = WellatoReporter()
    }

    fun reportEvent(biz: Int, parameter: Int) {
        // Nothing is reported when no IWellato service is registered.
        ServiceHub.getService(IWellato::class.java)?.apply {
            sendEvent("30301", "0004", biz.toString(), parameter.toString())
        }
    }
}
