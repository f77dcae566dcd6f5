/*
 * Each buildAxisPoint call returns a new LoginService, whatever class argument is passed.
 */
package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.LoginService
import tv.athena.core.axis.AxisProvider

class `ILoginService$$AxisBinder` : AxisProvider<ILoginService> {
    override fun buildAxisPoint(clazz: Class<ILoginService>): ILoginService {
        return LoginService()
    }
}
