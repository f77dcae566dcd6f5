/*
 * Looks up one prop by id and channel through the prop-detail DAO and hands it, converted by
 * toGiftInfo, to the callback on the main dispatcher.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPropById(context: Context, propsId: Int, usedChannel: Int, callback: IGiftCallback) {
    val database = GiftDatabase.getDatabase(context).getPropDetailDao()
    val propDetail = database.getPropById(propsId, usedChannel)
    // A missing row is not treated as a failure: onSuccess is called with null.
    if (propDetail == null) {
        withContext(Dispatchers.Main) {
            callback.onSuccess(null)
        }
    } else {
        withContext(Dispatchers.Main) {
            callback.onSuccess(propDetail.toGiftInfo())
        }
    }
}
