/*
 * A function object that returns the message text of a GetRecentVisitorsV2Resp reply, usable as
 * (Resp) -> String.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorUser

internal object RecentVisitorsV2MessageMapper :
    (VelsanorUser.GetRecentVisitorsV2Resp) -> String {
    override fun invoke(message: VelsanorUser.GetRecentVisitorsV2Resp): String {
        return message.message
    }
}
