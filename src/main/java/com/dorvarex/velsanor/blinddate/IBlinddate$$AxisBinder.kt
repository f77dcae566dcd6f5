/*
 * Supplies IBlinddate by building a new BlinddateImpl on each call, ignoring the class argument.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.BlinddateImpl

import tv.athena.core.axis.AxisProvider

class `IBlinddate$$AxisBinder` : AxisProvider<IBlinddate> {
    override fun buildAxisPoint(clazz: Class<IBlinddate>): IBlinddate {
        return BlinddateImpl()
    }

}
