/*
 * Extracts the result code from a VIP client notice response, unchanged.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorVip

object VipClientNoticeCodeMapper : (VelsanorVip.QueryUserVipClientNoticeResp) -> Int {
    override fun invoke(resp: VelsanorVip.QueryUserVipClientNoticeResp): Int = resp.code
}
