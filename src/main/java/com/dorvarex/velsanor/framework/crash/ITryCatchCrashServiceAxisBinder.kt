package com.dorvarex.velsanor.framework.crash

import crash.trycatch.TryCatchService
import tv.athena.core.axis.AxisProvider

/**
 * @Desc: [com.dorvarex.velsanor.framework.crash.ITryCatchCrashService]<---------->[crash.trycatch.TryCatchService]，进行AXis关联
 **/
class `ITryCatchCrashService$$AxisBinder` : AxisProvider<ITryCatchCrashService> {
    /**
     * Every call builds a fresh TryCatchService, so this binder keeps no shared instance.
     */
    override fun buildAxisPoint(clz: Class<ITryCatchCrashService>): ITryCatchCrashService =
        TryCatchService()
}
