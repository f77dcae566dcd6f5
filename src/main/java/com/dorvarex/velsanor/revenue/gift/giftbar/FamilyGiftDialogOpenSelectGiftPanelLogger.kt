/*
 * Logs any Throwable's toString at error level under the FamilyGiftDialog tag.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import app.log3.Logger2

internal object FamilyGiftDialogOpenSelectGiftPanelLogger : (Throwable)->Unit {
    override fun invoke(it: Throwable) {
        Logger2.error("FamilyGiftDialog", it.toString())
    }
}
