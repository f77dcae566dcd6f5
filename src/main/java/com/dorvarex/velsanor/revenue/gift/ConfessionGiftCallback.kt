/*
 * Narrows a full gift-list result to confession gifts for a callback. It keeps gifts whose type
 * IRevenueConfigService accepts, then only usable, visible ones with a pricing string and a
 * userTypeLimit other than -1. Failures are passed through unchanged.
 */
package com.dorvarex.velsanor.revenue.gift

import android.text.TextUtils
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import tv.athena.core.axis.Axis

class ConfessionGiftCallback(private val callback: IDataCallback<List<GiftInfo>>?) :
    IDataCallback<LoadAllGiftResult> {
    override fun onDataLoaded(data: LoadAllGiftResult) {
        val configService = Axis.getService(IRevenueConfigService::class.java)
        // Filtering and delivery both happen only in this block. When the service lookup returns
        // null, the callback gets neither onDataLoaded nor onDataNotAvailable.
        configService?.let { service ->
            var giftList = data.giftList?.filter { gift ->
                service.isConfessionGift(gift.type)
            }?.filter {
                if (it.usable && it.visible && !TextUtils.isEmpty(it.pricingListStr)&& it.userTypeLimit != -1) {
                    Logger2.info("GiftUIService","normal "+ it.name+" ${it.propsId}")
                } else {
                    Logger2.error("GiftUIService","not visible "+it.name+" ${it.usable} ${it.visible} ${it.userTypeLimit}}")
                }
                // This expression decides whether a gift is kept, not the logging branch above it.
                // Its four checks must match the if condition so the logs stay accurate.
                it.usable && it.visible && !TextUtils.isEmpty(it.pricingListStr)&& it.userTypeLimit != -1
            }

            // A null giftList in data gives null here, which is replaced with an empty list.
            giftList = giftList ?: let {
                arrayListOf<GiftInfo>()
            }

            Logger2.info(
                "GiftUIService",
                "queryConfessionGifts get total gift size = ${data.giftList?.size}, filter gift size = ${giftList.size}"
            )
            callback?.onDataLoaded(giftList)
        }
    }

    override fun onDataNotAvailable(code: Int, desc: String) {
        callback?.onDataNotAvailable(code, desc)
    }
}
