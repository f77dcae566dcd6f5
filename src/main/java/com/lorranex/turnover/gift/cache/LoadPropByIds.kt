/*
 * Fetches the props for a list of ids on one channel, converts each with toGiftInfo and passes the
 * list to the callback on the main dispatcher.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPropByIds(
    context: Context, propsIdList: List<Int>,
    usedChannel: Int, callback: IGiftCallback
) {
    val database = GiftDatabase.getDatabase(context).getPropDetailDao()
    val propDetails = database.getPropByIds(propsIdList, usedChannel)
    // When no rows match, onSuccess gets an empty list rather than null; otherwise the list keeps
    // the order in which getPropByIds returns its rows.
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
