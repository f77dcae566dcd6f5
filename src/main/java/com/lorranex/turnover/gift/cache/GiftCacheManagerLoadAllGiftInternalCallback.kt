package com.lorranex.turnover.gift.cache

import android.content.Context
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GiftCacheManagerLoadAllGiftInternalCallback(
    private val owner: LoadAllGiftInternalSuccess,
) : IGiftCallback {

    override fun onFail(code: Int, error: String) {
        // Failures reach the outer callback on Main; a null callback drops them.
        GiftCacheManager.scope.launch(Dispatchers.Main) {
            val callback = owner.outer.callback

            callback?.onFail(code, error)
        }
    }

    override fun onSuccess(result: Any?) {
        // Any result that is not a Boolean, including null, makes this cast throw.
        reloadAfterSuccess(result as Boolean)
    }

    fun reloadAfterSuccess(result: Boolean) {
        GiftCacheManager.scope.launch {
            val loadAllGiftReq: LoadAllGiftReq = owner.outer.req
            val context: Context = owner.outer.context

            GiftCacheManager.loadPropDetailData(
                context, loadAllGiftReq, true, owner.outer.callback
            )
        }
    }
}
