/*
 * Creates a new, empty VIP client notice response on every invoke call.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorVip

object VipClientNoticeRespFactory : () -> VelsanorVip.QueryUserVipClientNoticeResp {
    override fun invoke(): VelsanorVip.QueryUserVipClientNoticeResp {
        return VelsanorVip.QueryUserVipClientNoticeResp()
    }
}
