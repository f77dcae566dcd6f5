/*
 * Builds a new AliPayMethodImpl for every IAliPayMethod axis point requested.
 */
package com.lorranex.turnover.pay.alipay

import tv.athena.core.axis.AxisProvider

class `IAliPayMethod$$AxisBinder` : AxisProvider<IAliPayMethod> {
    override fun buildAxisPoint(clazz: Class<IAliPayMethod>): IAliPayMethod {
        return AliPayMethodImpl()
    }
}
