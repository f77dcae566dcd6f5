/*
 * Does the same as notifyPackageGiftSuccess: passes the package-gift result to onSuccess, yielding
 * null when no callback exists.
 */
package com.lorranex.turnover.gift.cache

import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult

internal fun GiftCacheManager.notifyPackageGiftSuccessAgain(
    callback: IGiftCallback?,
    result: LoadPackageGiftResult
): Unit? {
    return callback?.onSuccess(result)
}
