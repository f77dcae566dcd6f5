/*
 * Registers TeenagerModeService as the ITeenagerService implementation: each buildAxisPoint call
 * constructs a fresh instance.
 */
package com.dorvarex.velsanor.teenager.api

import teenager.TeenagerModeService
import tv.athena.core.axis.AxisProvider

class `ITeenagerService$$AxisBinder` : AxisProvider<ITeenagerService> {
    override fun buildAxisPoint(klass: Class<ITeenagerService>): ITeenagerService {
        return TeenagerModeService()
    }
}
