/*
 * Binds IUserService to UserServiceImpl: each buildAxisPoint call constructs a new instance,
 * ignoring cls.
 */
package com.dorvarex.velsanor.profile.api

import com.dorvarex.velsanor.impl.UserServiceImpl
import tv.athena.core.axis.AxisProvider

class `IUserService$$AxisBinder`: AxisProvider<IUserService> {
    override fun buildAxisPoint(cls: Class<IUserService>): IUserService {
        return UserServiceImpl()
    }
}
