package com.norvino.feedback

import tv.athena.core.axis.AxisProvider

/**
 * AxisProvider implementation for hprof dump service
 */
class `IHprofDump$$AxisBinder` : AxisProvider<IHprofDump> {
    /**
     * Returns a new HprofDumpImpl per call, each with its own coroutine scope.
     */
    override fun buildAxisPoint(cls: Class<IHprofDump>): IHprofDump {
        return HprofDumpImpl()
    }
}
