/*
 * Provides IOrderPunish by building a new OrderPunishImpl on every buildAxisPoint call.
 */
package com.dorvarex.velsanor.orderreview

import tv.athena.core.axis.AxisProvider

class `IOrderPunish$$AxisBinder` : AxisProvider<IOrderPunish> {
    override fun buildAxisPoint(c: Class<IOrderPunish>): IOrderPunish {
        return OrderPunishImpl()
    }
}
