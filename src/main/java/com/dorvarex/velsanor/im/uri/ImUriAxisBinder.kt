/*
 * Builds the ImUri service for Axis by returning a new ImUriImpl per call.
 */
package com.dorvarex.velsanor.im.uri

import im.uri.impl.ImUriImpl
import tv.athena.core.axis.AxisProvider

class `ImUri$$AxisBinder` : AxisProvider<ImUri> {

    override fun buildAxisPoint(c: Class<ImUri>): ImUri {
        return ImUriImpl()
    }

}
