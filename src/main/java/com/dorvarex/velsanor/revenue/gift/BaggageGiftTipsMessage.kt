/*
 * Reads the message field of a GetGiftTipResp, as a function value.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object BaggageGiftTipsMessage : (Revenue.GetGiftTipResp) ->String{
    override fun invoke(resp: Revenue.GetGiftTipResp): String = resp.message
}
