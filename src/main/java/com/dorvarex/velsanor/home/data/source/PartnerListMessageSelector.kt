/*
 * Returns the message string of a partner list query response, for callers taking a selector
 * function.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorUser

object PartnerListMessageSelector : (VelsanorUser.QueryPartnerListResp) -> String {

    override fun invoke(send: VelsanorUser.QueryPartnerListResp): String {
        return send.message
    }

}
