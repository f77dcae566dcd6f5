/*
 * Exposes the Alipay flow through IAliPayMethod, registered with ServiceRegister. Every requestPay
 * overload passes payload as the order string to TurnoverAlipayService.startPay. It also passes a
 * PurchaseRequest that wraps exParam and serves as the callback. The status methods return fixed
 * answers: never paying, always supported.
 */
package com.lorranex.turnover.pay.alipay

import android.app.Activity
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import tv.athena.annotation.ServiceRegister
import purchase.PurchaseRequest

@ServiceRegister(serviceInterface = IAliPayMethod::class)
class AliPayMethodImpl : IAliPayMethod {

    var tag: String = "RevenueAlipayImpl"

    /**
     * The PurchaseRequest gets an empty product id and empty prepay params, and a null payload
     * becomes "".
     */
    override fun requestPay(activity: Activity?, uid: Long, payload: String?, prepayParams: String?, exParam: IPayCallback<PurchaseInfo>?) {
        TurnoverAlipayService.startPay(uid, activity, payload, PurchaseRequest(exParam, "", payload ?: "", ""))
    }

    override fun requestPay(activity: Activity?, uid: Long, product: ProductInfo?, payload: String?, isTestEnv: Boolean, prepayParams: String?, ip: String?, exParam: IPayCallback<PurchaseInfo>?) {
        // A null product or null prepayParams is stored as an empty string.
        TurnoverAlipayService.startPay(uid, activity, payload, PurchaseRequest(exParam, product?.productId ?: "", payload ?: "", prepayParams ?: ""))
    }

    override fun requestPay(activity: Activity?, uid: Long, productId: String?, payload: String?, isTestEnv: Boolean, prepayParams: String?, ip: String?, exParam: IPayCallback<PurchaseInfo>?) {
        TurnoverAlipayService.startPay(uid, activity, payload, PurchaseRequest(exParam, productId ?: "", payload ?: "", prepayParams ?: ""))
    }

    /**
     * This implementation takes no action on this callback.
     */
    override fun onWxPayResult(errorCode: Int, message: String?) {

    }

    override fun isPayingStatus(): Boolean {
        return false
    }

    override fun isSupported(activity: Activity?): Boolean {
        return true
    }
}
