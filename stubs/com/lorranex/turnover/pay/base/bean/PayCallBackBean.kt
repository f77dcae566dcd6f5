// Stand-in for the Turnover payment SDK (not served): the order details that go with a payment callback.
package com.lorranex.turnover.pay.base.bean

class PayCallBackBean(
    var orderId: String = "",
    var productId: String = "",
    var chOrderid: String = "",
    var resultCode: Int = 0,
    var payChannelRequestSuccess: Boolean = true,
    var purchaseStatus: PurchaseStatus? = null
) {
    override fun toString(): String {
        return "PayCallBackBean(orderId=$orderId, productId=$productId, chOrderid=$chOrderid, " +
                "resultCode=$resultCode, payChannelRequestSuccess=$payChannelRequestSuccess, purchaseStatus=$purchaseStatus)"
    }
}
