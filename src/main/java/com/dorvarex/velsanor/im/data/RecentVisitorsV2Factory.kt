/*
 * A stateless function object that returns a new, empty GetRecentVisitorsV2Resp each time it is
 * invoked.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser

internal object RecentVisitorsV2Factory : () -> VelsanorUser.GetRecentVisitorsV2Resp {
    override fun invoke(): VelsanorUser.GetRecentVisitorsV2Resp {
        return VelsanorUser.GetRecentVisitorsV2Resp()
    }
}
