/*
 * Builds a fresh WechatPayMethod whenever the axis asks for an IWxPayMethod.
 */
package com.lorranex.turnover.pay.wxpay

import tv.athena.core.axis.AxisProvider

class `IWxPayMethod$$AxisBinder` : AxisProvider<IWxPayMethod> {
    override fun buildAxisPoint(clazz: Class<IWxPayMethod>): IWxPayMethod {
        return WechatPayMethod()
    }
}
