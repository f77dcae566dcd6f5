/*
 * Four visibility flags for the uid and uno of self and others, with only the other user's uid off
 * by default.
 */
package com.dorvarex.velsanor.personal.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class UnoUidShowConfig(
    val showMyUid: Boolean = true,
    val showMyUno: Boolean = true,
    val showOtherUid: Boolean = false,
    val showOtherUno: Boolean = true
)
