/*
 * Adapts the Boolean outcome of the internal gift load back to the owning request. A failure is
 * forwarded to owner.callback on the main thread. A success launches loadPropDetailData on
 * GiftCacheManager.scope with the owner's request and context.
 */
package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GiftCacheManagerLoadAllGiftInternalCallback(
    private val owner: LoadAllGiftSuccessCallback,
) : IGiftCallback<Boolean> {

    override fun onFail(code: Int, error: String) {
        GiftCacheManager.scope.launch(Dispatchers.Main) {
            val callback = owner.callback

            callback?.onFail(code, error)
        }
    }

    override fun onSuccess(result: Boolean) {
        reloadAfterSuccess(result)
    }

    fun reloadAfterSuccess(result: Boolean) {
        GiftCacheManager.scope.launch {
            val loadAllGiftReq: LoadAllGiftReq = owner.req
            val context: Context = owner.context

            // owner.callback is passed through, so the final result reaches the original caller.
            GiftCacheManager.loadPropDetailData(
                context, loadAllGiftReq, true, owner.callback
            )
        }
    }
}
