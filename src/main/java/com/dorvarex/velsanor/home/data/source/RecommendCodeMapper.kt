/*
 * Reads the code field of a recommend-users response, as a function object.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorUser

object RecommendCodeMapper: (VelsanorUser.GetRecommendUsersResp) -> Int {
    override fun invoke(send: VelsanorUser.GetRecommendUsersResp): Int = send.code
}
