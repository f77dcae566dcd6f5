/*
 * Each buildAxisPoint call returns a new AccountServiceImpl, whatever class argument is passed.
 */
package com.dorvarex.velsanor.login

import com.dorvarex.velsanor.login.impl.AccountServiceImpl
import tv.athena.core.axis.AxisProvider

class `IAccountService$$AxisBinder` : AxisProvider<IAccountService> {
    override fun buildAxisPoint(clazz: Class<IAccountService>): IAccountService {
        return AccountServiceImpl()
    }
}
