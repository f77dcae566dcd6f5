/*
 * Extracts the message text from a VIP client notice response, unchanged.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorVip

object VipClientNoticeMsgMapper : (VelsanorVip.QueryUserVipClientNoticeResp) -> String {
    override fun invoke(resp: VelsanorVip.QueryUserVipClientNoticeResp): String = resp.msg
}
