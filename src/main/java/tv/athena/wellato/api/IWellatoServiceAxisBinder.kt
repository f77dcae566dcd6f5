package tv.athena.wellato.api

import app.statistics.WellatoServiceImpl
import tv.athena.core.axis.AxisProvider

class `IWellatoService$$AxisBinder` : AxisProvider<IWellatoService> {
    /**
     * Each call builds a new WellatoServiceImpl, and this binder caches no instance.
     */
    override fun buildAxisPoint(apiService: Class<IWellatoService>): IWellatoService = WellatoServiceImpl()
}
