/*
 * Supplies IDynamicService through AxisProvider, and every buildAxisPoint call constructs a new
 * DynamicServiceImpl.
 */
package com.dorvarex.velsanor.home.api

import com.dorvarex.velsanor.home.DynamicServiceImpl
import tv.athena.core.axis.AxisProvider

class `IDynamicService$$AxisBinder` : AxisProvider<IDynamicService> {
    override fun buildAxisPoint(clazz: Class<IDynamicService>): IDynamicService {
        return DynamicServiceImpl()
    }
}
