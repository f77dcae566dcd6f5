package app.stats2

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.wellato.api.IWellato

class WellatoReporter {
    companion object {
        val instance: WellatoReporter = WellatoReporter()
    }

    fun reportEvent(biz: Int, parameter: Int) {
        // Nothing is reported when no IWellato service is registered.
        Axis.getService(IWellato::class.java)?.apply {
            sendEvent("30301", "0004", biz.toString(), parameter.toString())
        }
    }
}
