/*
 * Binds IPersonalService to PersonalService for Axis lookup, building a fresh instance on every
 * buildAxisPoint call.
 */
package com.dorvarex.velsanor.personal.api

import com.dorvarex.velsanor.personal.impl.PersonalService

import tv.athena.core.axis.AxisProvider

class `IPersonalService$$AxisBinder` : AxisProvider<IPersonalService> {

    override fun buildAxisPoint(clazz: Class<IPersonalService>): IPersonalService {
        return PersonalService()
    }
}
