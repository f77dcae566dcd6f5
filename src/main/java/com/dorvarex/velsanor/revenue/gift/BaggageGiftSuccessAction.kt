/*
 * Delivers a loaded package-gift result to the optional callback when invoked.
 */
package com.dorvarex.velsanor.revenue.gift

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult

internal class BaggageGiftSuccessAction(
    val callback: IDataCallback<List<GiftInfo>>?,
    val result: LoadPackageGiftResult
) : () -> Unit {

    override fun invoke() {
        // A null packageGiftList is delivered as an empty list, never as null.
        callback?.onDataLoaded(result.packageGiftList ?: arrayListOf())
    }
}
