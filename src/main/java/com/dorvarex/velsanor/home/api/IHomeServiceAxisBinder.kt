/*
 * Binds IHomeService for Axis: each buildAxisPoint call constructs a new HomeServiceImpl.
 */
package com.dorvarex.velsanor.home.api

import com.dorvarex.velsanor.home.impl.HomeServiceImpl
import tv.athena.core.axis.AxisProvider

class `IHomeService$$AxisBinder` : AxisProvider<IHomeService> {
    override fun buildAxisPoint(c: Class<IHomeService>): IHomeService {
        return HomeServiceImpl()
    }
}
