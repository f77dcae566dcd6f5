/*
 * Supplies IVQuickMatchFemaleRepo to Axis by returning a new VQuickMatchFemaleRepo from each
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IVQuickMatchFemaleRepo$$AxisBinder` : AxisProvider<IVQuickMatchFemaleRepo> {
    override fun buildAxisPoint(c: Class<IVQuickMatchFemaleRepo>): IVQuickMatchFemaleRepo {
        return VQuickMatchFemaleRepo()
    }
}
