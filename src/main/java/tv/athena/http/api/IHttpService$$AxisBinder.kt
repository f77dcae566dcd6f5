/*
 * Builds a new HttpServiceImpl on each call, ignoring the class argument.
 */
package tv.athena.http.api

import tv.athena.core.axis.AxisProvider
import tv.athena.http.HttpServiceImpl

class `IHttpService$$AxisBinder` : AxisProvider<IHttpService> {

    override fun buildAxisPoint(c: Class<IHttpService>): IHttpService = HttpServiceImpl()

}
