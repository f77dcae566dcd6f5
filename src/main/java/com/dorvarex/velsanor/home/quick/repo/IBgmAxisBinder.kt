/*
 * Supplies IBgm to Axis by building a new BgmController on each buildAxisPoint call.
 */
package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IBgm$$AxisBinder` : AxisProvider<IBgm> {
    override fun buildAxisPoint(c: Class<IBgm>): IBgm = BgmController()
}
