/*
 * Implements IGiftService by forwarding each call to the GiftCacheManager object, so all loading,
 * lookup and cache deletion happen there. No state is kept here. Results reach the caller only
 * through the IGiftCallback passed in, which may be null for the three load methods. The arguments
 * are passed through unchanged, except that getPropById reorders them.
 */
package com.lorranex.turnover.gift

import android.content.Context
import app.model2.GetUserPropsRequest
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import com.lorranex.turnover.gift.cache.GiftCacheManager

class GiftServiceImpl : IGiftService {
    override fun loadAllGift(context: Context, req: LoadAllGiftReq, callback: IGiftCallback<LoadAllGiftResult>?) {
        GiftCacheManager.loadAllGift(context, req, callback)
    }

    /**
     * The plain package load goes to the cache manager's refresh variant.
     */
    override fun loadPackageGift(context: Context, request: GetUserPropsRequest, callback: IGiftCallback<LoadPackageGiftResult>?) {
        GiftCacheManager.loadPackageGiftRefresh(context, request, callback)
    }

    /**
     * The "All" variant goes to the cache manager's plain loadPackageGift.
     */
    override fun loadPackageGiftAll(context: Context, request: GetUserPropsRequest, callback: IGiftCallback<LoadPackageGiftResult>?) {
        GiftCacheManager.loadPackageGift(context, request, callback)
    }

    /**
     * The cache manager receives tabId before propsId, the reverse of this method's parameter
     * order.
     */
    override fun getPropById(context: Context, propsId: Int, tabId: Int, callback: IGiftCallback<GiftInfo>) {
        GiftCacheManager.getPropById(context, tabId, propsId, callback)
    }

    override fun getPropByIds(context: Context, propsIds: List<Int>, tabId: Int, callback: IGiftCallback<List<GiftInfo>>) {
        GiftCacheManager.getPropByIds(context, propsIds, tabId, callback)
    }

    override fun getVisiblePropList(context: Context, tabId: Int, callback: IGiftCallback<List<GiftInfo>>) {
        GiftCacheManager.getVisiblePropList(context, tabId, callback)
    }

    override fun getInVisiblePropList(context: Context, tabId: Int, callback: IGiftCallback<List<GiftInfo>>) {
        GiftCacheManager.getInVisiblePropList(context, tabId, callback)
    }

    override fun deleteGiftCache(context: Context) {
        GiftCacheManager.deleteGiftCache(context)
    }

}
