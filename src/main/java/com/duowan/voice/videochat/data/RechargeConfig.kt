/*
 * Mutable holder of two recharge amounts, both defaulting to 15, whose toString lists both values.
 */
package com.duowan.voice.videochat.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class RechargeConfig {
    var defaultChargeAmount1 = 15
    var defaultChargeAmount2 = 15
    override fun toString(): String {
        return "RechargeConfig(defaultChargeAmount1=$defaultChargeAmount1, defaultChargeAmount2=$defaultChargeAmount2)"
    }
}
