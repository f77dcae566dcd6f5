/*
 * Provides Axis with an IUrlProviderService by building a new UrlProviderService on every
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.url.api

import com.dorvarex.velsanor.personal.impl.UrlProviderService
import tv.athena.core.axis.AxisProvider

class `IUrlProviderService$$AxisBinder` : AxisProvider<IUrlProviderService> {
    override fun buildAxisPoint(clazz: Class<IUrlProviderService>): IUrlProviderService {
        return UrlProviderService()
    }

}
