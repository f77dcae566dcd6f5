/*
 * Supplies ICrashService through AxisProvider, building a new CrashServiceImpl on each request.
 */
package tv.athena.crash.api

import tv.athena.core.axis.AxisProvider
import tv.athena.crash.impl.CrashServiceImpl

class `ICrashService$$AxisBinder` : AxisProvider<ICrashService> {
    override fun buildAxisPoint(key: Class<ICrashService>): ICrashService {
        return CrashServiceImpl()
    }
}
