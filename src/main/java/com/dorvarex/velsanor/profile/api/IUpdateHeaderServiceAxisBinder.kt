/*
 * Supplies IUpdateHeaderService to the axis lookup; each buildAxisPoint call returns a new
 * UpdateHeaderServiceImpl and ignores cls.
 */
package com.dorvarex.velsanor.profile.api

import com.dorvarex.velsanor.impl.UpdateHeaderServiceImpl
import tv.athena.core.axis.AxisProvider

class `IUpdateHeaderService$$AxisBinder` : AxisProvider<IUpdateHeaderService> {
    override fun buildAxisPoint(cls: Class<IUpdateHeaderService>): IUpdateHeaderService =
        UpdateHeaderServiceImpl()

}
