/*
 * Mutable holder for a coupon query's result code, server time, message and coupon list.
 */
package com.yy.mobile.framework.revenuesdk.gift.callbackresult

import com.yy.mobile.framework.revenuesdk.gift.bean.CouponStore

class QueryCouponStoreResult {
    var appId = 0
    var result = 0
    var serverCurrentTime: Long = 0
    /**
     * Stays null until assigned, while the other fields start at zero or empty.
     */
    var userCouponList: List<CouponStore>? = null
    var message = ""
}
