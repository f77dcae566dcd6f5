/*
 * Binds ItaskCenter to TaskCenterServer; each buildAxisPoint call constructs a fresh instance and
 * ignores clz.
 */
package com.dorvarex.velsanor.taskcenter.api

import com.dorvarex.velsanor.taskcenter.impl.TaskCenterServer
import tv.athena.core.axis.AxisProvider

class `ItaskCenter$$AxisBinder` :

    AxisProvider<ItaskCenter> {
    override fun buildAxisPoint(clz: Class<ItaskCenter>): ItaskCenter {
        return TaskCenterServer()
    }
}
