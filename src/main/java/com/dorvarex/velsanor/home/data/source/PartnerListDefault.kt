/*
 * Supplies a freshly constructed, empty partner list response each time it is invoked, usable as a
 * fallback value.
 */
package com.dorvarex.velsanor.home.data.source

import com.velsanor.proto.nano.VelsanorUser

object PartnerListDefault : () -> VelsanorUser.QueryPartnerListResp {

    override fun invoke(): VelsanorUser.QueryPartnerListResp {
        return VelsanorUser.QueryPartnerListResp()
    }

}
