/*
 * Supplies IPayDiffService to the axis framework; every buildAxisPoint call returns a new
 * PayDiffServiceImpl.
 */
package com.dorvarex.velsanor.revenue.api.charge

import app.purchase.PayDiffServiceImpl
import tv.athena.core.axis.AxisProvider

class `IPayDiffService$$AxisBinder` : AxisProvider<IPayDiffService> {
    override fun buildAxisPoint(clazz: Class<IPayDiffService>): IPayDiffService {
        return PayDiffServiceImpl()
    }

}
