/*
 * Provides IAuthService to the axis mechanism by building a new AuthServiceImpl on every call,
 * ignoring the class argument.
 */
package tv.athena.auth.api

import tv.athena.auth.impl.AuthServiceImpl
import tv.athena.core.axis.AxisProvider

/**
 * provider for interface
 */
public class `IAuthService$$AxisBinder` : AxisProvider<IAuthService> {
    override fun buildAxisPoint(clz: Class<IAuthService>): IAuthService {
        return AuthServiceImpl()
    }
}
