/*
 * Declares the gift operations: loading the full gift list, clearing its cache, loading a user's
 * package gifts, and looking up visible, invisible or specific props for a channel. Each operation
 * except deleteGiftCache reports its outcome through an IGiftCallback.
 */
package com.lorranex.turnover.gift

import android.content.Context
import app.model2.GetUserPropsRequest
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftReq
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult

interface IGiftService {
    /**
     * The load methods accept a null callback, while the lookup methods below require one.
     */
    fun loadAllGift(context:Context, request: LoadAllGiftReq, callback:IGiftCallback<LoadAllGiftResult>?)
    fun deleteGiftCache(context: Context)
    fun loadPackageGift(context:Context, request:GetUserPropsRequest, callback:IGiftCallback<LoadPackageGiftResult>?)
    fun loadPackageGiftAll(context:Context, request:GetUserPropsRequest, callback:IGiftCallback<LoadPackageGiftResult>?)
    fun getVisiblePropList(context:Context, usedChannel: Int, callback: IGiftCallback<List<GiftInfo>>)
    fun getInVisiblePropList(context:Context, usedChannel:Int, callback: IGiftCallback<List<GiftInfo>>)
    fun getPropById(context:Context, propId:Int, usedChannel: Int, callback: IGiftCallback<GiftInfo>)
    fun getPropByIds(context: Context, propIds:List<Int>, usedChannel: Int, callback: IGiftCallback<List<GiftInfo>>)
}
