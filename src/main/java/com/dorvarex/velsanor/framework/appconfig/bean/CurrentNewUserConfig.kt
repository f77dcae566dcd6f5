/*
 * Holds two integer times, one for tag showing and one for app upgrade, each defaulting to zero.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class CurrentNewUserConfig(
    val availableTimeForTagShow: Int = 0,
    val availableTimeForAppUpgrade: Int = 0
)
