package com.dorvarex.velsanor.caldetor.api

import com.dorvarex.velsanor.caldetor.CaldeTorService
import tv.athena.core.axis.AxisProvider

class `ICaldeTorService$$AxisBinder` : AxisProvider<ICaldeTorService> {
    /**
     * Builds a new CaldeTorService on every call; this binder keeps no instance.
     */
    override fun buildAxisPoint(clazz: Class<ICaldeTorService>): ICaldeTorService {
        return CaldeTorService()
    }
}
