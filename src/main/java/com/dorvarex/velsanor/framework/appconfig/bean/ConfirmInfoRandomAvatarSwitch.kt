/*
 * Holds per-gender flags for the random avatar switch, and both default to true.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ConfirmInfoRandomAvatarSwitch(
        val male: Boolean = true,
        val female: Boolean = true
)
