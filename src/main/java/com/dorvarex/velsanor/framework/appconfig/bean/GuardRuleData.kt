/*
 * Holds two required integer guard settings and the display switch noted below, all set at
 * construction.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class GuardRuleData(
        val guard_gird_num: Int,
        val guard_day: Int,
        //守护展示开关
        val guard_switch: Boolean,
)
