/*
 * Axis provider for IABTestService: each buildAxisPoint call returns a new ABTestServiceImpl and
 * ignores clazz.
 */
package com.dorvarex.velsanor.abtest.api

import app.abtest.ABTestServiceImpl
import tv.athena.core.axis.AxisProvider

class `IABTestService$$AxisBinder` : AxisProvider<IABTestService> {

    override fun buildAxisPoint(clazz: Class<IABTestService>): IABTestService {
        return ABTestServiceImpl()
    }

}
