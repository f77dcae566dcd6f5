/*
 * Immutable holder of three integer settings, compared and copied by value as a data class.
 */
package com.dorvarex.velsanor.home.data.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FreeQuickVideoMatchConfig(
    val loginSuccessMatchTime: Int,
    val newLoginFreeVideoTimeRequest: Int,
    val showCountDownTime: Int
)
