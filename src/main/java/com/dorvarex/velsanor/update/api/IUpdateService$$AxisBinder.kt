/*
 * Provides the Axis lookup with an IUpdateService by building a new UpdateService on every
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.update.api

import com.dorvarex.velsanor.update.impl.UpdateService
import tv.athena.core.axis.AxisProvider

/**
 * [IUpdateService] axis point binder.
 *
 */
class `IUpdateService$$AxisBinder` : AxisProvider<IUpdateService> {
    override fun buildAxisPoint(clazz: Class<IUpdateService>): IUpdateService {
        return UpdateService()
    }

}
