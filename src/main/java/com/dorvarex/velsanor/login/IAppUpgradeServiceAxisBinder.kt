/*
 * Each buildAxisPoint call creates a new AppUpgradeServiceImpl and ignores the class it is given.
 */
package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.AppUpgradeServiceImpl
import tv.athena.core.axis.AxisProvider

class `IAppUpgradeService$$AxisBinder` : AxisProvider<IAppUpgradeService> {
    override fun buildAxisPoint(clazz: Class<IAppUpgradeService>): IAppUpgradeService {
        return AppUpgradeServiceImpl()
    }
}
