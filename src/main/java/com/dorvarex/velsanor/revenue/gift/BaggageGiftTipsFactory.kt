/*
 * Creates a new, empty GetGiftTipResp each time it is invoked.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.svc.revenue.nano.Revenue

internal object BaggageGiftTipsFactory : () -> Revenue.GetGiftTipResp {
    override fun invoke(): Revenue.GetGiftTipResp = Revenue.GetGiftTipResp()
}
