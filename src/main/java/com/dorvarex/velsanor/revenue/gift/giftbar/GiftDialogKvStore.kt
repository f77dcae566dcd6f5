/*
 * Returns the private key-value store named gift_dialog from MMKVFetcher each time it is invoked.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import com.dorvarex.velsanor.framework.kv.KvPreferences
import com.dorvarex.velsanor.framework.kv.MMKVFetcher

object GiftDialogKvStore : (() -> KvPreferences) {

    override fun invoke(): KvPreferences {
        return MMKVFetcher.getStore("gift_dialog", android.content.Context.MODE_PRIVATE)
    }
}
