/*
 * Supplies a new, empty recommend-users response each time it is invoked, as a function object.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorUser

object RecommendResponseFactory: () -> VelsanorUser.GetRecommendUsersResp {
    override fun invoke(): VelsanorUser.GetRecommendUsersResp {
        return VelsanorUser.GetRecommendUsersResp()
    }
}
