/*
 * Implements AxisProvider for IMiscStore by returning a newly created MiscStore on each call.
 */
package com.dorvarex.velsanor.store

import com.dorvarex.velsanor.MiscStore
import tv.athena.core.axis.AxisProvider

class `IMiscStore$$AxisBinder` : AxisProvider<IMiscStore> {
    override fun buildAxisPoint(clazz: Class<IMiscStore>): IMiscStore {
        return MiscStore()
    }
}
