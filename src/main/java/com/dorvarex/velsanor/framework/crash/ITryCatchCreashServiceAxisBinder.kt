package com.dorvarex.velsanor.framework.crash

import crash.trycatch.TryCatchService
import tv.athena.core.axis.AxisProvider

/**
 * @Desc: [com.dorvarex.velsanor.framework.crash.ITryCatchCreashService]<---------->[crash.trycatch.TryCatchService]，进行AXis关联
 **/
class `ITryCatchCreashService$$AxisBinder` : AxisProvider<ITryCatchCreashService> {
    /**
     * Every call builds a fresh TryCatchService, so this binder keeps no shared instance.
     */
    override fun buildAxisPoint(clz: Class<ITryCatchCreashService>): ITryCatchCreashService =
        TryCatchService()
}
