/*
 * Immutable holder pairing two ProductInfo values, firstOpen and nofirstOpen, with no logic of its
 * own.
 */
package com.dorvarex.velsanor.revenue.pay.config

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.lorranex.turnover.pay.base.bean.ProductInfo

@DontProguardClass
class ImPayChargeProductInfoData (
    val firstOpen: ProductInfo,
    val nofirstOpen: ProductInfo
)
