/*
 * Immutable holder of four required Int values, with value equality, copy and componentN functions
 * generated because it is a data class.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class BelriBexVipSwitchData(
        val recent_visitor_switch: Int,
        val man_preview_sum : Int,
        val woman_preview_sum : Int,
        val pay_preview_sum : Int,
)
