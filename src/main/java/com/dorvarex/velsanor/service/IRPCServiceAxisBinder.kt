/*
 * Binds IRPCService for Axis lookups, and each lookup builds a new RPCServiceImpl.
 */
package com.dorvarex.velsanor.service

import tv.athena.core.axis.AxisProvider

class `IRPCService$$AxisBinder` : AxisProvider<IRPCService> {
    override fun buildAxisPoint(clazz: Class<IRPCService>): IRPCService {
        return RPCServiceImpl()
    }
}
