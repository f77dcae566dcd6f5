/*
 * Groups a list of tip strings, empty by default, with a bottom tip and a recharge amount.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class AntiFraudTip(
        val data: ArrayList<String> = arrayListOf(),
        val bottomTip: String,
        val rechargeAmount: Int
)
