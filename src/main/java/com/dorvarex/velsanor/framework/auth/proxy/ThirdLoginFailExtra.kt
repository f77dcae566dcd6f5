/*
 * Wraps one LoginFailExtra in a single strategy_data property.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ThirdLoginFailExtra(
    val strategy_data: LoginFailExtra
)
