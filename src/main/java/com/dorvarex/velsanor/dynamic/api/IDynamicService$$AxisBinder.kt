/*
 * Supplies IDynamicService to the axis framework, building a new DynamicServiceImpl on every
 * request.
 */
package com.dorvarex.velsanor.dynamic.api

import com.dorvarex.velsanor.dynamic.impl.DynamicServiceImpl

import tv.athena.core.axis.AxisProvider

class `IDynamicService$$AxisBinder`: AxisProvider<IDynamicService> {

    override fun buildAxisPoint(clazz: Class<IDynamicService>): IDynamicService {
        return DynamicServiceImpl()
    }
}
