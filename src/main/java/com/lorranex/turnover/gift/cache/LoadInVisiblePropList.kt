/*
 * Loads the channel's rows from getInVisiblePropList, converts each with toGiftInfo and passes the
 * list to the callback on the main dispatcher.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadInVisiblePropList(context: Context, usedChannel: Int, callback: IGiftCallback) {
    val database = GiftDatabase.getDatabase(context).getPropDetailDao()
    val propDetails = database.getInVisiblePropList(usedChannel)
    // The DAO call runs on the caller's dispatcher, and only the callback switches to Main; an
    // empty result still reaches onSuccess as an empty list, not null.
    if (propDetails.isEmpty()) {
        withContext(Dispatchers.Main) {
            callback.onSuccess(mutableListOf())
        }
    } else {
        val propInfoList = propDetails.map { propDetail ->
            propDetail.toGiftInfo()
        }
        withContext(Dispatchers.Main) {
            callback.onSuccess(propInfoList)
        }
    }
}
