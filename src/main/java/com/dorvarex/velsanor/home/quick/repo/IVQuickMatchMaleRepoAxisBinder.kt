/*
 * Supplies IVQuickMatchMaleRepo to Axis by returning a new VQuickMatchMaleRepo from each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IVQuickMatchMaleRepo$$AxisBinder` : AxisProvider<IVQuickMatchMaleRepo> {
    override fun buildAxisPoint(c: Class<IVQuickMatchMaleRepo>): IVQuickMatchMaleRepo {
        return VQuickMatchMaleRepo()
    }
}
