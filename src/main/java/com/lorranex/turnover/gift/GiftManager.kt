/*
 * Process-wide holder of the gift cache and context. init only sets the context, and getGift
 * returns null until giftCache is assigned.
 */
package com.lorranex.turnover.gift

import android.annotation.SuppressLint
import android.content.Context

object GiftManager {
    internal const val TAG = "GiftManager"
    @SuppressLint("StaticFieldLeak")
    internal var giftCache: GiftCache? = null
    @SuppressLint("StaticFieldLeak")
    var giftContext: GiftContext? = null
        private set

    fun init(context:Context) {
        giftContext = GiftContext(context)
    }

    fun getGift(propsId:Int, usedChannel: Int) = giftCache?.getGift(propsId, usedChannel)
}
