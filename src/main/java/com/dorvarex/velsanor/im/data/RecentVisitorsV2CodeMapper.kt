/*
 * A function object that returns the result code of a GetRecentVisitorsV2Resp reply, usable as
 * (Resp) -> Int.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser

internal object RecentVisitorsV2CodeMapper :
    (VelsanorUser.GetRecentVisitorsV2Resp) -> Int {
    override fun invoke(message: VelsanorUser.GetRecentVisitorsV2Resp): Int {
        return message.code
    }
}
