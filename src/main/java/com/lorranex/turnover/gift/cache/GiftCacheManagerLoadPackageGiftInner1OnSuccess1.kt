/*
 * Forwards a loaded package-gift result to the callback's onSuccess, returning null when the
 * callback is null.
 */
package com.lorranex.turnover.gift.cache

import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult

internal fun GiftCacheManager.notifyPackageGiftSuccess(
    callback: IGiftCallback?,
    result: LoadPackageGiftResult
): Unit? {
    return callback?.onSuccess(result)
}
