/*
 * Mutable recharge settings with a no-argument constructor; both amounts start at 15 until
 * overwritten.
 */
package com.dorvarex.velsanor.revenue.api.pay

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class RechargeConfig {
    /**
     * 魔法棒形式：默认金额
     */
    var defaultChargeAmount1: Int = 15

    /**
     * 魔法棒形式：可选金额
     */
    var defaultChargeAmount2: Int = 15

    /**
     * Prints both amount fields.
     */
    override fun toString(): String {
        return "RechargeConfig(defaultChargeAmount1=$defaultChargeAmount1, defaultChargeAmount2=$defaultChargeAmount2)"
    }
}
