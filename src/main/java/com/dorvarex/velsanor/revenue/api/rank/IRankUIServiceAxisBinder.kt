/*
 * Supplies IRankUIService to the axis provider by constructing a new RankUIService on each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.revenue.api.rank

import com.dorvarex.velsanor.revenue.rank.RankUIService

import tv.athena.core.axis.AxisProvider

class `IRankUIService$$AxisBinder` : AxisProvider<IRankUIService> {
    override fun buildAxisPoint(clazz: Class<IRankUIService>): IRankUIService = RankUIService()
}
