/*
 * Configures the female sign-up task: its gift, the gift number and a switch.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FemaleSignUpTask(
    val femaleSignUpGift: String,
    val femaleSignUpGiftNumber: Int,
    val femaleSignUpTaskSwitch: Boolean
)
