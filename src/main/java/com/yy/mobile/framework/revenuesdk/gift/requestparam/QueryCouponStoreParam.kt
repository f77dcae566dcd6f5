/*
 * Holds parameters for a coupon store query. ticket, uid and appId are required, and paging
 * defaults to page 1 with 20 items. seq is mutable and starts empty.
 */
package com.yy.mobile.framework.revenuesdk.gift.requestparam

data class QueryCouponStoreParam (
        val ticket: String,
        val uid: Long,
        val appId: Int,
        val goodsType: Int = 0,
        val page: Int = 1,
        val pageSize: Int = 20,
        val hasUsed: Boolean = false,
        var seq: String = "",
        val includeExpire: Boolean = false,
        val expand: String = ""
)
