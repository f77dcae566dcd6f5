/*
 * Returns the integer code field of a partner list query response, for callers taking a selector
 * function.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorUser

object PartnerListCodeSelector : (VelsanorUser.QueryPartnerListResp) -> Int {

    override fun invoke(send: VelsanorUser.QueryPartnerListResp): Int {
        return send.code
    }

}
