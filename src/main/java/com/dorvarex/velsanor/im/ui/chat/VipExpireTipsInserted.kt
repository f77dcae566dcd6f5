/*
 * A completion callback for inserting the VIP-expiring tip; it does nothing with the Msg except
 * log.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg

object VipExpireTipsInserted : (Msg) -> Unit {
    private const val TAG = "ChatBusinessViewModel"
    override fun invoke(msg: Msg) {
        Logger2.info(TAG, "insert vip expire tips suc")
    }
}
