/*
 * Supplies IVQMUserInfo to Axis by returning a new VQMUserInfoRepo from each buildAxisPoint call.
 */
package com.dorvarex.velsanor.home.quick.repo

import tv.athena.core.axis.AxisProvider

class `IVQMUserInfo$$AxisBinder` : AxisProvider<IVQMUserInfo> {

    override fun buildAxisPoint(c: Class<IVQMUserInfo>): IVQMUserInfo {
        return VQMUserInfoRepo()
    }
}
