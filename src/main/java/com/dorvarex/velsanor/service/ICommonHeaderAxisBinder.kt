/*
 * Binds ICommonHeader for Axis lookups, so that each request for the service builds a new
 * CommonHeaderProvider.
 */
package com.dorvarex.velsanor.service

import app.header.CommonHeaderProvider
import tv.athena.core.axis.AxisProvider

/**
 *@description 通用Header提供者Axis绑定
 */
class `ICommonHeader$$AxisBinder` : AxisProvider<ICommonHeader> {
    override fun buildAxisPoint(clazz: Class<ICommonHeader>): ICommonHeader {
        return CommonHeaderProvider()
    }
}
