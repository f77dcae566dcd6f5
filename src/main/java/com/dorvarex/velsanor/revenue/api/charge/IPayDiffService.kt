/*
 * Declares the payment entry points: paying for a product, paying with a subscription type, paying
 * through a URL, and opening a membership subscription. It also covers finishing or clearing
 * purchase orders that are not yet consumed. Results come back through IPayCallback, and
 * ChargeSource and IPaySource tag where the payment started.
 */
package com.dorvarex.velsanor.revenue.api.charge

import android.app.Activity
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import java.util.LinkedHashMap

interface IPayDiffService {

    fun tryConsumePurchaseOrder(activity: Activity, onEnd: Runnable)

    fun clearUnConsumeOrder(activity: Activity)

    /**
     * By default extra is an empty LinkedHashMap, paySource is null and withAllFree is false, so
     * callers can pass only the first four arguments.
     */
    fun pay(
        activity: Activity,
        product: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>,
        extra: Map<String, Any?>? = LinkedHashMap(),
        paySource: IPaySource? = null,
        withAllFree: Boolean = false
    )

    fun payAndSubscript(
        activity: Activity,
        product: ProductInfo,
        chargeSource: ChargeSource,
        iapType: Int,
        callback: IPayCallback<String>,
    )

    /**
     * 跳转链接式支付
     */
    fun payWithUrl(
        fragmentActivity: Activity,
        payType: PayType,
        url: String?,
        payOrderId: String?,
        from: String?,
        payCallback: IPayCallback<PurchaseInfo>?
    )

    /**
     * 会员功能
     * type VIP_TYPE_NORMAL VIP_TYPE_SENIOR
     */
    fun subscribeMember(
        activity: Activity,
        chargeSource: ChargeSource,
        from: String,
        callback: IPayCallback<String>,
        type: Int? = 0,
        showIndexName: String = "",
    )

    companion object {
        // Values for the type argument of subscribeMember; its default of 0 is the normal
        // membership.
        const val VIP_TYPE_NORMAL = 0
        const val VIP_TYPE_SENIOR = 1
        val RECENT_VISITOR_KEY = "vip_rencent_visitor"
    }

}
