/*
 * Reads the code field of a GetGiftTipResp, as a function value.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object BaggageGiftTipsCode : (Revenue.GetGiftTipResp)->Int {
    override fun invoke(resp: Revenue.GetGiftTipResp): Int = resp.code
}
