/*
 * Returns a new FrozenAccountService from every buildAxisPoint call, ignoring the class argument,
 * as the IFrozenAccountService provider.
 */
package com.dorvarex.velsanor.revenue.api.frozen

import revenue.frozen.FrozenAccountService
import tv.athena.core.axis.AxisProvider

class `IFrozenAccountService$$AxisBinder` : AxisProvider<IFrozenAccountService> {
    override fun buildAxisPoint(cls: Class<IFrozenAccountService>): IFrozenAccountService {
        return FrozenAccountService()
    }
}
