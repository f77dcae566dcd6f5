/*
 * Reads the props visible on one channel from the local gift database, converts each row with
 * toGiftInfo, and delivers the list to the callback on the main thread.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getVisiblePropList(
    context: Context,
    usedChannel: Int,
    callback: IGiftCallback,
) {
    val allVisibleGift = GiftDatabase.provider.instance(context)
        .getPropDetailDao()
        .getVisiblePropList(usedChannel)
    // When nothing matches, the callback gets a fresh empty list rather than an error, so
    // onSuccess runs once on either path.
    if (allVisibleGift.isEmpty()) {
        withContext(Dispatchers.Main) {
            callback.onSuccess(ArrayList<Any>())
        }
        return
    }
    val result = allVisibleGift.map {
        it.toGiftInfo()
    }
    withContext(Dispatchers.Main) {
        callback.onSuccess(result)
    }
}
