/*
 * Supplies ILeak to the axis lookup, and each call builds a new LeakWatcher regardless of the
 * requested class.
 */
package com.dorvarex.velsanor.framework.util

import app.leak.LeakWatcher
import tv.athena.core.axis.AxisProvider

class `ILeak$$AxisBinder` : AxisProvider<ILeak> {

    override fun buildAxisPoint(c: Class<ILeak>): ILeak {
        return LeakWatcher()
    }

}
