/*
 * Binds ISettingService for Axis: each buildAxisPoint call returns a new ShakeSettingService,
 * whatever Class is passed in.
 */
package com.dorvarex.velsanor.setting.api

import com.dorvarex.velsanor.personal.impl.ShakeSettingService
import tv.athena.core.axis.AxisProvider

class `ISettingService$$AxisBinder` : AxisProvider<ISettingService> {
    override fun buildAxisPoint(clazz: Class<ISettingService>): ISettingService {
        return ShakeSettingService()
    }
}
