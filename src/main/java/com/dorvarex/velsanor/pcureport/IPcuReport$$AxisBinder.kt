/*
 * Each request for IPcuReport through Axis builds a fresh PcuReportImpl.
 */
package com.dorvarex.velsanor.pcureport

import tv.athena.core.axis.AxisProvider

class `IPcuReport$$AxisBinder` : AxisProvider<IPcuReport> {
    override fun buildAxisPoint(clazz: Class<IPcuReport>): IPcuReport {
        return PcuReportImpl()
    }
}
