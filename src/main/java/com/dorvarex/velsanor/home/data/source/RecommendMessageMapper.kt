/*
 * Reads the message field of a recommend-users response, exposed as a function object.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorUser

object RecommendMessageMapper: (VelsanorUser.GetRecommendUsersResp) -> String {
    override fun invoke(send: VelsanorUser.GetRecommendUsersResp): String = send.message
}
